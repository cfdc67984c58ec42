package com.c3733.sdk.listener;

/**
 * What the core answers on a successful payment.
 */
public class PaymentInfo {
	/**
	 * Plain holder with no checks; msg is null unless set.
	 */
	public String msg;
}
