/*
 * Starts SplashActivity from any context; FLAG_ACTIVITY_NEW_TASK is required when the context is
 * not an Activity.
 */
package com.c3733.sdk.utils;

import android.content.Context;
import android.content.Intent;

import com.c3733.sdk.SplashActivity;

public class SDKActivityUtil {

	public static void showSplashActivity(Context context) {
		Intent intent = new Intent(context, SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
