// Stand-in for the cocos2d-x engine's Lua bridge (no engine here): it logs each call that would reach the scripts.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	/**
	 * Only logs and returns 0, unlike cocos2d-x, which runs the Lua function.
	 */
	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
		return 0;
	}
}
