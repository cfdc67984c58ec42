package com.c3733.sdk.update.net;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a JSON body on a worker thread and answers with the response body.
 */
public class HttpPost extends Thread {

	private String url;
	private String body;
	private boolean doInput;
	private boolean doOutput;
	private HttpCallback callback;

	public HttpPost(String url, String body, boolean doInput, boolean doOutput, HttpCallback callback) {
		this.url = url;
		this.body = body;
		this.doInput = doInput;
		this.doOutput = doOutput;
		this.callback = callback;
	}

	/**
	 * Starts the thread, so the call returns at once and the answer comes later on the main
	 * looper.
	 */
	public void send() {
		start();
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(doInput);
			conn.setDoOutput(doOutput);
			// getOutputStream needs doOutput set to true. With false it throws, and the callback
			// gets onFailure.
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// A response status of 400 or above makes getInputStream throw, so that response
			// reaches onFailure.
			InputStream in = conn.getInputStream();
			String result = new String(in.readAllBytes(), "UTF-8");
			in.close();
			answer(callback, result, null);
		} catch (Exception e) {
			answer(callback, null, e);
		}
	}

	/**
	 * Hands the result, or the error when there is one, to the callback on the main looper.
	 */
	static void answer(final HttpCallback callback, final String result, final Exception error) {
		// A new Handler per call is enough, as each one posts a single runnable to the main
		// looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					callback.onSuccess(result);
				} else {
					callback.onFailure(error);
				}
			}
		});
	}
}
