/*
 * The game activity stores itself in a static instance that platform code and scripts reach
 * through getInstance. On create it starts the channel SDK with two plugins, and it forwards
 * resume and back presses to the SDK. The role saved by CGameEnterGame is handed to the SDK's exit
 * flow, and the activity finishes only when that flow calls onSdkExit; CGameExitGame drops the
 * role.
 */
package com.selsalin.tank.perfectfight;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.zenvoza.usdk.api.GameInfo;
import com.zenvoza.usdk.api.IExitGameListener;
import com.zenvoza.usdk.api.ZenvoZaSDK;
import com.zenvoza.usdk.plugin.ZhuaYouPlugin;
import com.zenvoza.usdk.plugin.ZhuaYouSplashPlugin;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's activity: starts the channel SDK and carries the scripts' calls to it.
 */
public class Perfectfight extends Activity {

	/**
	 * Tests set this static before launching to pick the platform branch.
	 */
	public static String app_platform = "cgame";
	private static Perfectfight instance = null;
	/**
	 * Stays null unless onCreate picks the googleplay handler.
	 */
	private Handler platformHandler;
	boolean isChargeNow;
	GameInfo gameInfo;

	public static Perfectfight getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		if (app_platform == "googleplay") {
			platformHandler = new GooglePlayHandler();
		}
		ZenvoZaSDK.init(this, new ZhuaYouPlugin(this), new ZhuaYouSplashPlugin(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZenvoZaSDK.onResume(this);
	}

	@Override
	public void onBackPressed() {
		ZenvoZaSDK.exit(this, gameInfo, new IExitGameListener() {
			@Override
			public void onSdkExit() {
				finish();
			}
		});
	}

	public Handler getPlatformHandler() {
		return platformHandler;
	}

	public void setIsChargeNow(boolean isChargeNow) {
		this.isChargeNow = isChargeNow;
	}

	/**
	 * Calls a global Lua function by name with one string argument; PlatformToolHandler uses it to
	 * deliver PlatformToolCallback events.
	 */
	public void callLuaFunctionByString(String name, String value) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(name, value);
	}

	public void CGameEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		gameInfo = new GameInfo(roleId, roleName, roleLevel, serverId, serverName);
	}

	public void CGameExitGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		gameInfo = null;
	}
}
