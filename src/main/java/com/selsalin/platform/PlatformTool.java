/*
 * Looks up a script call by action name among five listeners registered once in a static map, then
 * runs it with the JSON string parsed into a JSONObject. An unknown action, or a JSONException
 * from parsing or from the action itself, is logged under "tank" and answered with an empty
 * string.
 */
package com.selsalin.platform;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the Lua bridge calls: runs the named action with its JSON arguments.
 */
public class PlatformTool {

	private static final Map<String, BasePlatformToolActionListener> actions = new HashMap<String, BasePlatformToolActionListener>();
	static {
		actions.put("Init", new PlatformToolInit());
		actions.put("Login", new PlatformToolLogin());
		actions.put("Charge", new PlatformToolCharge());
		actions.put("MTA", new PlatformToolMTA());
		actions.put("Update", new PlatformToolUpdate());
	}

	public static String run(String action, String json) {
		BasePlatformToolActionListener listener = actions.get(action);
		if (listener == null) {
			Log.e("tank", "PlatformTool unknown action " + action);
			return "";
		}
		try {
			return listener.run(new JSONObject(json));
		} catch (JSONException e) {
			Log.e("tank", "PlatformTool " + action + " " + e.getMessage());
			return "";
		}
	}
}
