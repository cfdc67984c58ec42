package com.c3733.sdk.update;

import android.text.TextUtils;

import com.c3733.sdk.update.net.HttpCallback;

import org.json.JSONObject;

/**
 * The update server's answer: a "url" is downloaded, none ends the wait; a failure tries the next
 * host.
 */
class UpdateCallback implements HttpCallback {

	private Update update;

	UpdateCallback(Update update) {
		this.update = update;
	}

	@Override
	public void onSuccess(String result) {
		try {
			// optString gives an empty string for a missing url, which ends the wait as if there
			// were no update.
			String url = new JSONObject(result).optString("url");
			if (TextUtils.isEmpty(url)) {
				update.handler.sendEmptyMessage(1);
			} else {
				Update.downloadCore(update, url);
			}
		} catch (Exception e) {
			// A body that isn't JSON counts as a failed request and moves on to the next host.
			onFailure(e);
		}
	}

	@Override
	public void onFailure(Exception e) {
		e.printStackTrace();
		update.checkUpdate();
	}
}
