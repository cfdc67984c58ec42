/*
 * Runs on the main looper and turns SDK messages into a JSON event string passed to the script's
 * global PlatformToolCallback function. Code 21 carries a UserInfo and becomes LOGIN with user_id
 * and token, 22 becomes LOGIN_FAIL with obj as msg, and 23 becomes LOGOUT.
 */
package com.selsalin.platform;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selsalin.tank.perfectfight.Perfectfight;
import com.zenvoza.usdk.api.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the SDK's events (what = code, obj = data) to the script as PlatformToolCallback events.
 */
public class PlatformToolHandler extends Handler {

	public PlatformToolHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject value = new JSONObject();
		try {
			switch (msg.what) {
			case 21:
				UserInfo user = (UserInfo) msg.obj;
				value.put("event", "LOGIN");
				value.put("user_id", user.getUserId());
				value.put("token", user.getToken());
				break;
			case 22:
				value.put("event", "LOGIN_FAIL");
				value.put("msg", msg.obj);
				break;
			case 23:
				value.put("event", "LOGOUT");
				break;
			default:
				// Any other code returns here, before the script is called.
				return;
			}
			Perfectfight.getInstance().callLuaFunctionByString("PlatformToolCallback", value.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
