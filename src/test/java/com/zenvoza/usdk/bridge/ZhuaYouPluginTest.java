/*
 * Drives the channel plugin through the ZenvoZaSDK facade inside a Robolectric-built Perfectfight
 * activity. TestSupport's @Before runs first, so the server and statics are reset before this
 * class builds the activity. Tests then check the Lua bridge log, the plugin's currentUser, the
 * splash view, or the recorded restart and process kill.
 */
package com.zenvoza.usdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selsalin.platform.PlatformToolHandler;
import com.selsalin.tank.perfectfight.Perfectfight;
import com.star.kingwar.zenvoza.TestSupport;
import com.zenvoza.usdk.api.IExitGameListener;
import com.zenvoza.usdk.api.ZenvoZaSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

public class ZhuaYouPluginTest extends TestSupport {

	private Perfectfight activity;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, so SDK init and the splash happen here, before
		// any test body.
		activity = Robolectric.buildActivity(Perfectfight.class).setup().get();
		// Without a handler, the plugin's sendEvent drops its events and login results would leave
		// nothing to assert on.
		ZenvoZaSDK.setHandler(new PlatformToolHandler());
	}

	/**
	 * The field is private, hence reflection; currentUser on the result is package-private and
	 * readable because this test sits in the same package.
	 */
	private AbsSDKPlugin plugin() throws Exception {
		return (AbsSDKPlugin) field(ZenvoZaSDK.class, "plugin").get(null);
	}

	@Test
	public void initRunsOnCreate() throws Exception {
		settle();
		assertTrue(logs("cgxsdk").contains("初始化成功"));
	}

	@Test
	public void splashShowsOverTheGameAtStart() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof ImageView);
		// Two seconds of looper time runs the splash's removal, posted with a 2000 ms delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void loginRunsThroughInitAndTheTokenCheck() throws Exception {
		ZenvoZaSDK.login(activity);
		settle();
		assertTrue(logs("Cocos2dxLuaJavaBridge").contains("\"event\":\"LOGIN\",\"user_id\":\"ZhuaYouPlugin_guest"));
		assertNotNull(plugin().currentUser);
	}

	@Test
	public void aFailedTokenCheckReportsLoginFailed() throws Exception {
		// memId only generates an id when the key is absent, so the empty string is kept and the
		// token check rejects it.
		activity.getSharedPreferences("c3733_core", 0).edit().putString("mem_id", "").commit();
		ZenvoZaSDK.login(activity);
		settle();
		assertTrue(logs("Cocos2dxLuaJavaBridge").contains("{\"event\":\"LOGIN_FAIL\",\"msg\":\"token校验失败\"}"));
		assertNull(plugin().currentUser);
	}

	@Test
	public void logoutClearsTheUserAndTheNoticeRestartsTheApp() throws Exception {
		ZenvoZaSDK.login(activity);
		settle();
		ZenvoZaSDK.logout(activity);
		settle();
		assertNull(plugin().currentUser);
		assertTrue(logs("Cocos2dxLuaJavaBridge").contains("{\"event\":\"LOGOUT\"}"));
		Intent restart = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Perfectfight.class.getName(), restart.getComponent().getClassName());
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitLeavesTheGame() throws Exception {
		settle();
		ZenvoZaSDK.exit(activity, null, new IExitGameListener() {
			@Override
			public void onSdkExit() {
				calls.add("onSdkExit");
			}
		});
		// Checked with no settle() in between, so onSdkExit must be called before exit returns.
		assertEquals("[onSdkExit]", calls.toString());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
