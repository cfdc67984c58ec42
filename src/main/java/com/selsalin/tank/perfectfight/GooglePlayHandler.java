/*
 * Runs a purchase through IabHelper for the game activity, logs which branch the result took under
 * "tank", and clears the activity's charge flag either way.
 */
package com.selsalin.tank.perfectfight;

import android.os.Handler;
import android.util.Log;

import com.android.vending.billing.IabHelper;

/**
 * Google Play purchases on the googleplay platform.
 */
public class GooglePlayHandler extends Handler {

	public void launchIab(String productId) {
		boolean purchased = IabHelper.purchase(Perfectfight.getInstance(), productId);
		Log.i("tank", "launchIab " + productId + (purchased ? " 购买成功" : " 未购买"));
		Perfectfight.getInstance().setIsChargeNow(false);
	}
}
