package com.c3733.sdk.update.net;

/**
 * The answer of an HttpPost or a FileDownloader, on the main looper.
 */
public interface HttpCallback {

	/**
	 * result is the response body for HttpPost and the saved file path for FileDownloader.
	 */
	void onSuccess(String result);

	void onFailure(Exception e);
}
