/*
 * Splash plugin that only passes its context to AbsSplashPlugin.
 */
package com.zenvoza.usdk.plugin;

import android.content.Context;

import com.zenvoza.usdk.bridge.AbsSplashPlugin;

public class ZhuaYouSplashPlugin extends AbsSplashPlugin {

    public ZhuaYouSplashPlugin(Context context) {
        super(context);
    }

}
