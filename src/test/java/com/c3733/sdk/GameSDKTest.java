/*
 * Drives GameSDK's default instance against a Robolectric activity, with the test itself as every
 * listener; each callback is checked through the calls list. settle lets the update check and any
 * posted work finish before the checks run.
 */
package com.c3733.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.c3733.sdk.core.CoreSDK;
import com.c3733.sdk.utils.DexLoader;
import com.star.kingwar.zenvoza.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.Arrays;

public class GameSDKTest extends TestSupport {

	private Activity activity;
	private GameSDK sdk;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = GameSDK.defaultSDK();
	}

	/**
	 * Starts initialization and waits for it, so the core is loaded and initSuccess recorded
	 * before the test goes on.
	 */
	private void init() throws Exception {
		sdk.init(activity, this);
		settle();
	}

	@Test
	public void initLoadsTheCoreAfterTheUpdateCheck() throws Exception {
		init();
		// request holds the last body posted to the update server; its "a" and "sv" fields are
		// checked here.
		JSONObject sent = new JSONObject(request);
		assertEquals("10001", sent.getString("a"));
		assertEquals(1, sent.getInt("sv"));
		assertEquals(Arrays.asList("initSuccess"), calls);
		assertTrue(sdk.coreSdk instanceof CoreSDK);
		// A second init on an initialized SDK answers initSuccess again at once, with no settle
		// needed.
		sdk.init(activity, this);
		assertEquals(Arrays.asList("initSuccess", "initSuccess"), calls);
	}

	@Test
	public void initFailsWhenTheCoreCannotBeLoaded() throws Exception {
		sdk.init(activity, this);
		File core = new File(DexLoader.getLibsDir(activity), "core.jar");
		File update = new File(DexLoader.getLibsDir(activity), "update.jar");
		// Deleting core.jar after init has started, but before the update wait ends, makes the
		// core load fail.
		assertTrue(core.delete());
		assertTrue(update.createNewFile());
		settle();
		assertEquals(Arrays.asList("initFailure:动态库加载失败"), calls);
		// The failure path removes update.jar and puts core.jar back, as these two checks show.
		assertFalse(update.exists());
		assertTrue(core.exists());
	}

	@Test
	public void loginBeforeInitIsKeptAndRunAfterIt() throws Exception {
		sdk.init(activity, this);
		sdk.login(activity, this);
		// Nothing is answered yet: the login waits until the core reports init success.
		assertTrue(calls.isEmpty());
		settle();
		// The member id is read through extend so the expected loginSuccess entry can be built
		// from it.
		String memId = (String) sdk.extend("memId", activity);
		assertEquals(Arrays.asList("initSuccess", "loginSuccess:" + memId), calls);
		sdk.login(activity, this);
		// Once the SDK is initialized, login answers without a settle, as the third recorded call.
		assertEquals("loginSuccess:" + memId, calls.get(2));
	}

	@Test
	public void withoutCorePayFailsAndExtendAnswersNull() {
		sdk.pay(activity, "gem", 6, "s1", "Gems", "60 gems", "", "token", this);
		// Without a core, pay answers payError with a fixed message and extend answers null.
		assertEquals(Arrays.asList("payError:SDK尚未初始化完成"), calls);
		assertNull(sdk.extend("memId", activity));
	}

	@Test
	public void payAnswersWithTheCoresResult() throws Exception {
		init();
		sdk.pay(activity, "gem", 6, "s1", "Gems", "60 gems", "", "token", this);
		// CoreSDK.paid switches the test core from an unpaid answer to a paid one, so the two
		// calls record payError and then paySuccess with the item and amount.
		CoreSDK.paid = true;
		sdk.pay(activity, new com.c3733.sdk.params.PayParams("gem", 6, "s1", "Gems", "60 gems", "", "token"), this);
		assertEquals(Arrays.asList("initSuccess", "payError:未支付", "paySuccess:gem 6.0"), calls);
	}

	@Test
	public void logoutNotifiesTheListener() throws Exception {
		init();
		sdk.registerOnLogoutNotifyListener(this);
		sdk.logout();
		settle();
		assertEquals(Arrays.asList("initSuccess", "onLogout"), calls);
	}

	@Test
	public void exitWithCoreLeavesTheProcess() throws Exception {
		init();
		sdk.exit(activity, this);
		assertEquals(Arrays.asList("initSuccess", "onExit"), calls);
		// With a core loaded, exit calls onExit and the process stays alive.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitWithoutCoreKillsTheProcess() {
		sdk.exit(activity, this);
		assertEquals(Arrays.asList("onExit"), calls);
		// Without a core, exit calls onExit and then kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
