package com.c3733.sdk.update;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.c3733.sdk.utils.LightBroadcastManager;

/**
 * Ends the update wait: the first message, the timeout (2) or a callback's done (1), broadcasts
 * "action.update.done"; later ones do nothing.
 */
class UpdateHandler extends Handler {

	private Update update;

	UpdateHandler(Update update) {
		// Main looper, so downloaded is read and set on one thread and only one done broadcast
		// goes out.
		super(Looper.getMainLooper());
		this.update = update;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!update.downloaded) {
			Update.setDownloaded(update, true);
			LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.update.done"));
		}
	}
}
