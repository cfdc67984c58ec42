// Stand-in for the aggregation SDK's splash plugin (outside code): a placeholder image over the game for two seconds.
package com.zenvoza.usdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvoza.usdk.R;

public abstract class AbsSplashPlugin {

	public AbsSplashPlugin(Context context) {
	}

	public void showSplash(Activity activity) {
		final ImageView view = new ImageView(activity);
		view.setImageResource(R.drawable.usdk_splash);
		activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}, 2000);
	}
}
