package com.selsalin.platform;

import android.app.Activity;
import android.os.Handler;

import com.zenvoza.usdk.api.ZenvoZaSDK;

/**
 * Sets up the channel SDK for the game; its events go to the given handler.
 */
public class GamePlatform {

	private static GamePlatform instance = null;

	public synchronized static GamePlatform getInstance() {
		if (instance == null) {
			instance = new GamePlatform();
		}
		return instance;
	}

	/**
	 * Only the handler is used here; the other arguments have no effect in this method.
	 */
	public void init(String gameId, String channelId, Handler handler, boolean debug, int orientation, Activity activity) {
		ZenvoZaSDK.setHandler(handler);
	}
}
