/*
 * Bridge action that, on the UI thread, initialises GamePlatform with the game and channel ids
 * unless the app platform is xiaomi. It then reports device details back to Lua.
 */
package com.selsalin.platform;

import android.os.Build;
import android.util.Log;

import com.selsalin.tank.perfectfight.Perfectfight;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformToolInit implements BasePlatformToolActionListener {

	@Override
	public String run(org.json.JSONObject args) throws JSONException
	{		
		final String game_id = args.getString("game_id");
		final String channel_id = args.getString("channel_id");
		
		Perfectfight.getInstance().runOnUiThread(new Runnable() {
		    public void run() {
		    	Log.d("tank", "PlatformToolInit userId="+game_id+", channel_id="+channel_id);

				if( !Perfectfight.app_platform.equals("xiaomi")){
					GamePlatform.getInstance().init(game_id, channel_id, new PlatformToolHandler(), false, 0, Perfectfight.getInstance());

					// The DEVICE_INFO payload reaches the Lua function PlatformToolCallback as a
					// JSON string of model, SDK level, release and manufacturer; a JSONException
					// here is only printed, after init has already run.
					JSONObject value = new JSONObject();
					try {
						value.put("event", "DEVICE_INFO");
						value.put("model", Build.MODEL);
						value.put("value", 1);
						value.put("sdk", Build.VERSION.SDK_INT);
						value.put("release", Build.VERSION.RELEASE);
						value.put("man", Build.MANUFACTURER);
						Perfectfight.getInstance().callLuaFunctionByString("PlatformToolCallback", value.toString());
					}  catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		  });

		return "";
	}
}
