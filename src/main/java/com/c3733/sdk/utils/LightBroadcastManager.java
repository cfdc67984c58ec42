/*
 * A lazily created singleton that hands registration and sending to a LocalBroadcastManager, so
 * the broadcasts stay inside the process. init must run before registerReceiver or sendBroadcast,
 * because until then the manager is null.
 */
package com.c3733.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The SDK's in-process broadcasts, handed on to LocalBroadcastManager.
 */
public class LightBroadcastManager {

	private static LightBroadcastManager instance = null;
	private LocalBroadcastManager manager;

	public synchronized static LightBroadcastManager getInstance() {
		if (instance == null) {
			instance = new LightBroadcastManager();
		}
		return instance;
	}

	public void init(Context context) {
		// LocalBroadcastManager keeps one manager per application, so calling init again gives the
		// same manager.
		manager = LocalBroadcastManager.getInstance(context);
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		manager.registerReceiver(receiver, filter);
	}

	public void sendBroadcast(Intent intent) {
		manager.sendBroadcast(intent);
	}
}
