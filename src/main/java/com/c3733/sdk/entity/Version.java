package com.c3733.sdk.entity;

/**
 * The version of a core library, from its jar manifest.
 */
public class Version {
	/**
	 * Parsed from the Version-Code attribute. Update sends 0 when no version could be read.
	 */
	public int versionCode;
}
