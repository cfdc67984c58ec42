// Stand-in for the aggregation SDK's entry point (outside code): hands the game's calls to the channel
// plugin, and does its server's part of a payment (the order's serverPayData) from the params.
package com.zenvoza.usdk.api;

import android.app.Activity;
import android.os.Handler;

import com.zenvoza.usdk.bridge.AbsSDKPlugin;
import com.zenvoza.usdk.bridge.AbsSplashPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class ZenvoZaSDK {

	private static AbsSDKPlugin plugin;
	private static Handler handler;

	public static void init(Activity activity, AbsSDKPlugin sdkPlugin, AbsSplashPlugin splashPlugin) {
		plugin = sdkPlugin;
		splashPlugin.showSplash(activity);
		plugin.onApplicationCreate(activity.getApplication());
		plugin.onCreate(activity);
	}

	public static void onResume(Activity activity) {
		plugin.onResume(activity);
	}

	public static void setHandler(Handler eventHandler) {
		handler = eventHandler;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static void login(Activity activity) {
		plugin.login(activity);
	}

	public static void pay(Activity activity, PayParams params) {
		JSONObject data = new JSONObject();
		try {
			data.put("money", params.price);
			data.put("roleid", params.roleId);
			data.put("serverid", params.serverId);
			data.put("attach", params.orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.setServerPayData(data.toString());
		plugin.pay(activity, params);
	}

	public static void logout(Activity activity) {
		plugin.logout(activity);
	}

	public static void exit(Activity activity, GameInfo gameInfo, IExitGameListener listener) {
		plugin.exit(activity, gameInfo, listener);
	}
}
