package com.c3733.sdk.entity;

/**
 * The SDK's settings from the manifest's meta-data.
 */
public class MetaData {
	/**
	 * Holds the text "null" when the meta-data key is missing, and stays null when reading the
	 * bundle fails.
	 */
	public String appid;
}
