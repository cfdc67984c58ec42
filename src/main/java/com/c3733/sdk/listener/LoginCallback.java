package com.c3733.sdk.listener;

/**
 * What the core answers on a successful login.
 */
public class LoginCallback {
	/**
	 * Plain fields with no checks; either is null if left unset.
	 */
	public String mem_id;
	public String user_token;
}
