/*
 * Static helpers for the core library in the private libs directory: seeding it from the APK
 * assets, checking for an active network connection, and reading its version from the jar
 * manifest.
 */
package com.c3733.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.c3733.sdk.entity.Version;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.jar.JarFile;

public class SdkUtils {

	/**
	 * Copies the bundled core.jar to libs/ unless one is there.
	 */
	public static void prepareEnvironment(Context context) {
		File core = new File(DexLoader.getLibsDir(context), "core.jar");
		if (!core.exists()) {
			try {
				InputStream in = context.getAssets().open("core.jar");
				// A failure here is only printed; with no core.jar in place, DexLoader.loadCoreApi
				// later returns null.
				Files.copy(in, core.toPath());
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static Version getCoreLibVersion(Context context) {
		try {
			JarFile jar = new JarFile(new File(DexLoader.getLibsDir(context), "core.jar"));
			Version version = new Version();
			// A missing or non-numeric Version-Code attribute makes parseInt throw, so the method
			// returns null. For example, "2" gives versionCode 2.
			version.versionCode = Integer.parseInt(jar.getManifest().getMainAttributes().getValue("Version-Code"));
			jar.close();
			return version;
		} catch (Exception e) {
			return null;
		}
	}
}
