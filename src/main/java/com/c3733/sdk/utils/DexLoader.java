/*
 * A lazily created single instance. loadCoreApi builds a DexClassLoader over core.jar in the
 * private "libs" directory, with the private "dex" directory for optimized code and the app's
 * class loader as parent, then instantiates the core class from it. checkSDKUpdate builds an
 * Update and shows its splash; init and initCore only return this, for chaining.
 */
package com.c3733.sdk.utils;

import android.content.Context;

import com.c3733.sdk.SDKInterface;
import com.c3733.sdk.update.Update;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * Loads the core SDK from libs/core.jar and starts the update module.
 */
public class DexLoader {

	private static DexLoader instance = null;

	public synchronized static DexLoader getInstance() {
		if (instance == null) {
			instance = new DexLoader();
		}
		return instance;
	}

	public static String getLibsDir(Context context) {
		return context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
	}

	public DexLoader init(Context context) {
		return this;
	}

	public void checkSDKUpdate(Context context) {
		new Update(context).showSplash();
	}

	public DexLoader initCore() {
		return this;
	}

	/**
	 * Returns null when core.jar is missing or its core class can't be loaded.
	 */
	public SDKInterface loadCoreApi(Context context) {
		File core = new File(getLibsDir(context), "core.jar");
		if (!core.exists()) {
			return null;
		}
		try {
			DexClassLoader loader = new DexClassLoader(core.getAbsolutePath(),
					context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(), null, context.getClassLoader());
			// newInstance needs a public no-argument constructor, and a class that does not
			// implement SDKInterface fails the cast; both cases end in the catch and give null.
			return (SDKInterface) loader.loadClass("com.c3733.sdk.core.CoreSDK").newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
