/*
 * Reports a login's outcome: user data, an error message, or cancellation.
 */
package com.c3733.sdk.listener;

public interface OnLoginListener {

	void loginSuccess(LoginCallback callback);

	void loginError(String msg);

	void loginCancel();
}
