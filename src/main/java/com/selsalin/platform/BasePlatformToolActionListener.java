package com.selsalin.platform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bridge action that the game's Lua scripts call through PlatformTool.
 */
public interface BasePlatformToolActionListener {

	/**
	 * The returned string goes back to the script. PlatformTool turns a thrown JSONException into
	 * an empty string.
	 */
	String run(JSONObject args) throws JSONException;
}
