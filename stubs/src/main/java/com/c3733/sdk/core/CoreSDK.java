// Stand-in for the downloaded core of the game SDK (its sign-in and payment services are not here):
// a guest sign-in kept for the device, and payments that answer unpaid unless a test's own call sets paid.
package com.c3733.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.c3733.sdk.SDKInterface;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.utils.LightBroadcastManager;

import java.lang.reflect.Method;
import java.util.UUID;

public class CoreSDK implements SDKInterface {

	public static boolean paid = false;

	@Override
	public void init() {
		LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.init.success"));
	}

	@Override
	public void onInitComplete() {
		Log.i("SDK", "core init complete");
	}

	/**
	 * The guest member id of this device, made on its first login.
	 */
	public String memId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("c3733_core", Context.MODE_PRIVATE);
		String memId = preferences.getString("mem_id", null);
		if (memId == null) {
			memId = "guest" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			preferences.edit().putString("mem_id", memId).commit();
		}
		return memId;
	}

	@Override
	public void login(Activity context, OnLoginListener listener) {
		LoginCallback callback = new LoginCallback();
		callback.mem_id = memId(context);
		callback.user_token = UUID.randomUUID().toString();
		listener.loginSuccess(callback);
	}

	@Override
	public void logout() {
		LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.logout"));
	}

	@Override
	public void pay(Activity context, PayParams params, OnPaymentListener listener) {
		if (!paid) {
			listener.payError("未支付");
			return;
		}
		PaymentInfo info = new PaymentInfo();
		info.msg = params.itemId + " " + params.money;
		listener.paySuccess(info);
	}

	@Override
	public void exit(Activity context, OnExitListener listener) {
		listener.onExit();
	}

	@Override
	public Object extend(String methodName, Object... args) {
		try {
			for (Method method : getClass().getMethods()) {
				if (method.getName().equals(methodName)) {
					return method.invoke(this, args);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
