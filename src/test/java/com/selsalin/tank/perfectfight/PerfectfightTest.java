/*
 * Launches Perfectfight under Robolectric and calls PlatformTool the way the scripts do. Captured
 * logs show what reaches the Lua bridge, the payment SDK and the "tank" tag. app_platform is a
 * static that some tests change before launching.
 */
package com.selsalin.tank.perfectfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.selsalin.platform.PlatformTool;
import com.star.kingwar.zenvoza.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PerfectfightTest extends TestSupport {

	/**
	 * A full Charge payload; one test renames game_sign to show that a missing key stops the
	 * charge.
	 */
	private static final String CHARGE = "{\"user_id\":\"u1\",\"price\":6,\"product_name\":\"gem\",\"description\":\"d\","
			+ "\"game_level\":\"3\",\"role_id\":\"r1\",\"role_name\":\" Tank \",\"game_guid\":\"g\",\"game_area\":\"s1\","
			+ "\"game_areaname\":\"S1\",\"game_orderid\":\"o1\",\"game_price\":\"6.99\",\"subject\":\"s\","
			+ "\"extends_info_data\":\"e\",\"notify_id\":\"n\",\"game_sign\":\"x\"}";

	private Perfectfight launch() throws Exception {
		Perfectfight activity = Robolectric.buildActivity(Perfectfight.class).setup().get();
		settle();
		return activity;
	}

	/**
	 * Settles after each call so that callbacks posted to the main looper or run on worker threads
	 * have finished before the checks.
	 */
	private String run(String action, String json) throws Exception {
		String result = PlatformTool.run(action, json);
		settle();
		return result;
	}

	@Test
	public void initSetsUpThePlatformAndSendsDeviceInfo() throws Exception {
		launch();
		assertEquals("", run("Init", "{\"game_id\":\"1\",\"channel_id\":\"2\"}"));
		// Init answers an empty string and sends a DEVICE_INFO event to the script; a later Login
		// yields a LOGIN event.
		assertTrue(logs("Cocos2dxLuaJavaBridge").contains("\"event\":\"DEVICE_INFO\""));
		run("Login", "{}");
		assertTrue(logs("Cocos2dxLuaJavaBridge").contains("\"event\":\"LOGIN\""));
	}

	@Test
	public void initOnXiaomiSendsNothing() throws Exception {
		Perfectfight.app_platform = "xiaomi";
		launch();
		run("Init", "{\"game_id\":\"1\",\"channel_id\":\"2\"}");
		// With app_platform set to "xiaomi", Init sends nothing to the script.
		assertEquals("[]", logs("Cocos2dxLuaJavaBridge"));
	}

	@Test
	public void chargeOnCgamePaysThroughTheSDK() throws Exception {
		launch();
		run("Charge", CHARGE);
		// The expected line shows how Charge maps its fields: role_id becomes itemId, price
		// becomes money, game_area becomes extParams and game_orderid becomes loginToken, with the
		// other fields left empty.
		assertTrue(logs("cgxsdk").contains("PayParams [itemId=r1, money=6.0, extParams=s1, productName=, productDesc=, userData=, loginToken=o1]"));
		assertTrue(logs("cgxsdk").contains("支付失败：未支付"));
	}

	@Test
	public void chargeOnGoogleplayLaunchesIab() throws Exception {
		Perfectfight.app_platform = "googleplay";
		Perfectfight activity = launch();
		// The flag is set first so the last check shows that launchIab cleared it.
		activity.isChargeNow = true;
		run("Charge", CHARGE);
		// The expected text is the log from launchIab's not-purchased branch.
		assertTrue(logs("tank").contains("launchIab gem 未购买"));
		assertFalse(activity.isChargeNow);
	}

	@Test
	public void chargeMissingAKeyStartsNoPurchase() throws Exception {
		launch();
		// The JSONException from the missing key comes back as an empty result, and no payment log
		// follows.
		assertEquals("", run("Charge", CHARGE.replace("\"game_sign\"", "\"sign\"")));
		assertFalse(logs("cgxsdk").contains("支付"));
	}

	@Test
	public void mtaReadsTheEventOnly() throws Exception {
		launch();
		// MTA answers empty and sends nothing to the script.
		assertEquals("", run("MTA", "{\"event\":\"EVENT\",\"eventName\":\"boss\"}"));
		assertEquals("[]", logs("Cocos2dxLuaJavaBridge"));
	}

	@Test
	public void unknownActionsAndBadJsonAnswerEmpty() throws Exception {
		launch();
		assertEquals("", run("Fly", "{}"));
		// An unknown action and unparsable JSON both answer empty without reaching the script.
		assertEquals("", run("Init", "not json"));
		assertEquals("[]", logs("Cocos2dxLuaJavaBridge"));
	}

	@Test
	public void updateEnterKeepsTheGameInfoAndExitDropsIt() throws Exception {
		Perfectfight activity = launch();
		String role = "{\"event\":\"enter\",\"roleId\":\"r1\",\"roleName\":\"Tank\",\"roleLevel\":\"3\",\"serverId\":\"s1\",\"serverName\":\"S1\"}";
		// Update's enter event stores the role in gameInfo, and the exit event clears it.
		run("Update", role);
		assertEquals("r1", activity.gameInfo.roleId);
		assertEquals("S1", activity.gameInfo.serverName);
		run("Update", role.replace("enter", "exit"));
		assertNull(activity.gameInfo);
	}

	@Test
	public void localNotificationIsPosted() {
		Intent intent = new Intent().putExtra("notification_id", 7).putExtra("message", "油箱已满");
		// The receiver posts under the intent's notification_id, so the notification is looked up
		// as id 7.
		new LocalNotificationReceiver().onReceive(context, intent);
		Notification notification = shadowOf((NotificationManager) context.getSystemService("notification"))
				.getNotification(7);
		assertEquals("Perfectfight", shadowOf(notification).getContentTitle());
		assertEquals("油箱已满", shadowOf(notification).getContentText());
	}
}
