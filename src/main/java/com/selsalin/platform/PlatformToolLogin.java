package com.selsalin.platform;

import com.zenvoza.usdk.api.ZenvoZaSDK;
import com.selsalin.tank.perfectfight.Perfectfight;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge action that opens the ZenvoZaSDK login, which must run on the UI thread. Any login result
 * comes back through the SDK, not through the return value.
 */
public class PlatformToolLogin implements BasePlatformToolActionListener {

	@Override
	public String run(org.json.JSONObject args) throws JSONException
	{
		Perfectfight.getInstance().runOnUiThread(new Runnable() {
		    public void run() {
				ZenvoZaSDK.login(Perfectfight.getInstance());
		    }
		  });
		
		return "";
	}
}
