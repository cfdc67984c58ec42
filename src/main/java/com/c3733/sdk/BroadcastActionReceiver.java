/*
 * Turns four broadcast actions into GameSDK steps and listener calls. Update done loads and starts
 * the core. Init success marks the SDK initialized, tells the init listener, notifies completion
 * and replays a login that waited. Init failure passes on the failure message, and logout reaches
 * the logout listener; any other action is ignored.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the update module's and the core's broadcasts into GameSDK's callbacks.
 */
class BroadcastActionReceiver extends BroadcastReceiver {

	private GameSDK sdk;

	BroadcastActionReceiver(GameSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("action.update.done".equals(action)) {
			sdk.loadAndInitCore();
		} else if ("action.init.success".equals(action)) {
			GameSDK.markInitialized(sdk, true);
			if (sdk.initListener != null) {
				sdk.initListener.initSuccess();
			}
			GameSDK.notifyInitComplete(sdk);
			// A login asked for before the core was there runs now.
			if (sdk.pendingLogin) {
				GameSDK.clearPendingLogin(sdk, false);
				// The cast needs activityContext to hold an Activity, or it throws
				// ClassCastException here.
				sdk.login((Activity) sdk.activityContext, sdk.loginListener);
			}
		} else if ("action.init.failure".equals(action)) {
			if (sdk.initListener != null) {
				// When the intent has no "msg" extra, initFailure gets null.
				sdk.initListener.initFailure(intent.getStringExtra("msg"));
			}
		} else if ("action.logout".equals(action)) {
			if (sdk.logoutNotifyListener != null) {
				sdk.logoutNotifyListener.onLogout();
			}
		}
	}
}
