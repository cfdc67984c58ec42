/*
 * Holds one payment's fields as public values that the constructor sets, and toString prints them
 * all for logging.
 */
package com.c3733.sdk.params;

/**
 * The business parameters of a payment, handed to the core.
 */
public class PayParams {
	public String itemId;
	/**
	 * money is a double, so toString prints it with a decimal point: 6 comes out as "money=6.0",
	 * which is what PerfectfightTest expects.
	 */
	public double money;
	public String extParams;
	public String productName;
	public String productDesc;
	public String userData;
	public String loginToken;

	public PayParams(String itemId, double money, String extParams, String productName, String productDesc,
			String userData, String loginToken) {
		this.itemId = itemId;
		this.money = money;
		this.extParams = extParams;
		this.productName = productName;
		this.productDesc = productDesc;
		this.userData = userData;
		this.loginToken = loginToken;
	}

	@Override
	public String toString() {
		return "PayParams [itemId=" + itemId + ", money=" + money + ", extParams=" + extParams + ", productName="
				+ productName + ", productDesc=" + productDesc + ", userData=" + userData + ", loginToken="
				+ loginToken + "]";
	}
}
