package com.c3733.sdk.update;

import com.c3733.sdk.update.net.HttpCallback;

/**
 * Ends the update wait once the download is over; a failed one leaves the old core.
 */
class DownloadCallback implements HttpCallback {

	private Update update;

	DownloadCallback(Update update) {
		this.update = update;
	}

	@Override
	public void onSuccess(String path) {
		update.handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure(Exception e) {
		e.printStackTrace();
		// A failure also sends 1, so the wait ends and loading goes on with whatever core.jar is
		// on disk.
		update.handler.sendEmptyMessage(1);
	}
}
