/*
 * Bridge action that reads a charge request from JSON and starts a purchase on the UI thread,
 * choosing the path by Perfectfight.app_platform. On the googleplay path it sets the activity's
 * charge-now flag and passes the product name to the GooglePlayHandler's launchIab. On the cgame
 * path it fills PayParams from the order, server and role fields and calls ZenvoZaSDK.pay. Each
 * listed key must be present, because getString and getInt throw JSONException before anything is
 * queued. The empty string is returned at once, so any purchase result has to come back through
 * the platform, not this return value.
 */
package com.selsalin.platform;

import android.util.Log;

import com.zenvoza.usdk.api.ZenvoZaSDK;
import com.zenvoza.usdk.api.PayParams;
import com.selsalin.tank.perfectfight.GooglePlayHandler;
import com.selsalin.tank.perfectfight.Perfectfight;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformToolCharge implements BasePlatformToolActionListener {

	@Override
	public String run(org.json.JSONObject args) throws JSONException
	{		
		String userId = args.getString("user_id");
		int price = args.getInt("price");
		String productName = args.getString("product_name");
		String description = args.getString("description");
		String game_level = args.getString("game_level");
		String role_id = args.getString("role_id");
		String role_name = args.getString("role_name");
		String game_guid = args.getString("game_guid");
		String game_area = args.getString("game_area");
		String game_areaname = args.getString("game_areaname");
		String game_orderid = args.getString("game_orderid");
		String game_price = args.getString("game_price");
		String subject = args.getString("subject");
		String extends_info_data = args.getString("extends_info_data");
		String notify_id = args.getString("notify_id");
		String game_sign = args.getString("game_sign");		
		
		Perfectfight.getInstance().runOnUiThread(new Runnable() {
		    public void run() {
		    	Log.d("tank", "PlatformToolCharge2 userId="+userId+", productName="+productName+", description="+description);

				if( Perfectfight.app_platform == "googleplay"){
					Perfectfight.getInstance().setIsChargeNow(true);
					GooglePlayHandler mhandler = (GooglePlayHandler) Perfectfight.getInstance().getPlatformHandler();
					mhandler.launchIab(productName);
				}

				if (Perfectfight.app_platform == "cgame")
				{

					PayParams payParams = new PayParams();
					// The price is parsed as a float and truncated toward zero, so "6.99" becomes
					// 6; a non-numeric game_price throws NumberFormatException inside the
					// UI-thread runnable.
					payParams.setPrice((int) Float.parseFloat(game_price));
					payParams.setOrderId(game_orderid);
					payParams.setServerId(game_area);
					payParams.setServerName(game_areaname);
					payParams.setRoleId(role_id);
					payParams.setRoleName(role_name.trim());
					payParams.setRoleLevel(game_level);
					payParams.setExt1(game_guid);
					payParams.setExt2(extends_info_data);
					ZenvoZaSDK.pay(Perfectfight.getInstance(), payParams);
				}
		    }
		  });
		
		return "";
	}
}
