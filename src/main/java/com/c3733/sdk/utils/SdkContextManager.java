/*
 * A lazily created singleton whose init reads the application's manifest meta-data and stores it
 * as a MetaData on GameSDK's default instance.
 */
package com.c3733.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.entity.MetaData;

/**
 * Reads the SDK's settings from the manifest's meta-data into GameSDK.
 */
public class SdkContextManager {

	private static SdkContextManager instance = null;

	public synchronized static SdkContextManager getInstance() {
		if (instance == null) {
			instance = new SdkContextManager();
		}
		return instance;
	}

	public void init(Context context) {
		MetaData metaData = new MetaData();
		try {
			Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// String.valueOf turns a missing key into the text "null". If the manifest has no
			// meta-data, the bundle is null, the exception is printed, and GameSDK still gets a
			// MetaData whose appid is null.
			metaData.appid = String.valueOf(bundle.get("C3733_APPID"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		GameSDK.defaultSDK().setMetaData(metaData);
	}
}
