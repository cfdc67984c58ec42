package com.c3733.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.star.kingwar.zenvoza.R;

/**
 * The SDK's splash: a placeholder image that closes itself after two seconds.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView view = new ImageView(this);
		view.setImageResource(R.drawable.c3733_splash);
		setContentView(view);
		// The 2000 ms delay counts from onCreate, not from when the image first appears.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 2000);
	}
}
