/*
 * Declares what the core class that DexLoader instantiates must provide: setup, login, logout,
 * pay, exit, and an extend hook called by method name whose arguments and result are left to the
 * core.
 */
package com.c3733.sdk;

import android.app.Activity;

import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;

/**
 * The interface of the core SDK that DexLoader loads from libs/core.jar.
 */
public interface SDKInterface {

	void init();

	void onInitComplete();

	void login(Activity context, OnLoginListener listener);

	void logout();

	void pay(Activity context, PayParams params, OnPaymentListener listener);

	void exit(Activity context, OnExitListener listener);

	Object extend(String methodName, Object... args);
}
