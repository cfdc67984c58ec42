/*
 * Exercises the update module with a receiver that counts "action.update.done" broadcasts, so each
 * test can check that the wait ends exactly once. answer is the reply to the update request, url
 * builds addresses on the test server, and hosts lists the servers tried in order.
 */
package com.c3733.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.SplashActivity;
import com.c3733.sdk.utils.LightBroadcastManager;
import com.c3733.sdk.utils.SdkContextManager;
import com.c3733.sdk.utils.SdkUtils;
import com.star.kingwar.zenvoza.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

public class UpdateTest extends TestSupport {

	private int done;

	@Before
	public void setUp() {
		// The meta-data, the bundled core.jar and the broadcast manager must all be ready before
		// an Update is built.
		SdkContextManager.getInstance().init(context);
		SdkUtils.prepareEnvironment(context);
		LightBroadcastManager.getInstance().init(context);
		LightBroadcastManager.getInstance().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				done++;
			}
		}, new IntentFilter("action.update.done"));
	}

	@Test
	public void downloadsTheNewCoreThenGameSDKLoadsIt() throws Exception {
		answer = "{\"url\":\"" + url("/core.jar") + "\"}";
		GameSDK.defaultSDK().init(Robolectric.buildActivity(android.app.Activity.class).setup().get(), this);
		settle();
		// Version 2 shows that the downloaded core replaced the bundled one, which reads as
		// version 1 in the failed-download test.
		assertEquals(2, SdkUtils.getCoreLibVersion(context).versionCode);
		assertEquals(Arrays.asList("initSuccess"), calls);
		// Idling past the timeout still leaves a single done broadcast, because the later timeout
		// message finds the wait already over.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, done);
	}

	@Test
	public void aFailedDownloadKeepsTheOldCore() throws Exception {
		answer = "{\"url\":\"" + url("/missing.jar") + "\"}";
		new Update(context);
		settle();
		assertEquals(1, done);
		assertEquals(1, SdkUtils.getCoreLibVersion(context).versionCode);
	}

	@Test
	public void aFailingHostHandsOnToTheNext() throws Exception {
		// An unreachable first host makes UpdateCallback.onFailure try the next host, which
		// answers.
		hosts().add(0, url("/down"));
		new Update(context);
		settle();
		assertNotNull(request);
		assertEquals(1, done);
	}

	@Test
	public void theTimeoutEndsTheWaitWhenNoHostAnswers() throws Exception {
		// With the first host down, no request reaches the test server, so only the timeout ends
		// the wait, after five seconds of looper time.
		hosts().set(0, url("/down"));
		new Update(context);
		settle();
		assertEquals(0, done);
		assertNull(request);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, done);
	}

	@Test
	public void showSplashStartsTheSplashOutsideAnActivity() {
		// The context here is not an Activity, so this checks that the new-task start works.
		new Update(context).showSplash();
		Intent started = shadowOf(context).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
	}
}
