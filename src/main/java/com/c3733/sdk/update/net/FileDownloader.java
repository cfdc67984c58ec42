/*
 * Runs on its own thread once started. It streams the URL into path plus ".tmp", renames that file
 * onto path, and posts the outcome to the callback on the main looper through HttpPost.answer. On
 * any failure the temporary file is deleted and path is left as it was.
 */
package com.c3733.sdk.update.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads a file to a temporary file and renames it to its path once complete.
 */
public class FileDownloader extends Thread {

	private String url;
	private String path;
	private HttpCallback callback;

	public FileDownloader(String url, String path, HttpCallback callback) {
		this.url = url;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void run() {
		File temp = new File(path + ".tmp");
		try {
			InputStream in = new URL(url).openStream();
			Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
			in.close();
			if (!temp.renameTo(new File(path))) {
				throw new IOException("rename failed: " + path);
			}
			HttpPost.answer(callback, path, null);
		} catch (Exception e) {
			temp.delete();
			HttpPost.answer(callback, null, e);
		}
	}
}
