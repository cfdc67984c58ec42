// Stand-in for Google Play in-app billing (no store here): nothing is bought unless a test's own call sets paid.
package com.android.vending.billing;

import android.app.Activity;

public class IabHelper {

	public static boolean paid = false;

	public static boolean purchase(Activity activity, String productId) {
		return paid;
	}
}
