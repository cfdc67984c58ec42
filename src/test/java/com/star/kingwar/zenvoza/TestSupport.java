/*
 * Base for Robolectric tests that puts the SDK into a known state before each test and records
 * what it reports back. The first test to run starts a loopback HTTP server. It serves an empty
 * jar whose manifest carries Version-Code 2 at /core.jar. For /sdk/update.php it stores the
 * request body in request and answers with answer. Each @Before then resets SDK singletons through
 * reflection, points Update's host list at that server, clears the payment flags and records a
 * thread baseline for settle(). The listener methods append each callback to calls as "name" or
 * "name:detail" for tests to compare.
 */
package com.star.kingwar.zenvoza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.android.vending.billing.IabHelper;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreSDK;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.update.Update;
import com.c3733.sdk.utils.LightBroadcastManager;
import com.selsalin.tank.perfectfight.Perfectfight;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenvoza.usdk.api.ZenvoZaSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * Resets the singletons Robolectric keeps between tests, runs a local update server and records
 * the SDK's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport implements OnInitListener, OnLoginListener, OnPaymentListener, OnExitListener,
		OnLogoutNotifyListener {

	/**
	 * Built by the first test only and reused by later ones, so every test sees the same port.
	 */
	protected static HttpServer server;
	protected static volatile String answer;
	/**
	 * Written on the server thread; null until an update request arrives in the current test.
	 */
	protected static volatile String request;
	/**
	 * Taken after the server has started, so the server's own thread is part of the baseline.
	 */
	public static int threads;
	/**
	 * Copy-on-write so callbacks appended from other threads don't break a test thread iterating
	 * or printing the list.
	 */
	protected final List<String> calls = new CopyOnWriteArrayList<String>();
	protected Application context;

	@Before
	public void resetStatics() throws Exception {
		if (server == null) {
			Manifest manifest = new Manifest();
			manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
			manifest.getMainAttributes().putValue("Version-Code", "2");
			ByteArrayOutputStream jar = new ByteArrayOutputStream();
			// The manifest entry and zip end record are only flushed into the buffer on close, so
			// the bytes must be taken afterwards.
			new JarOutputStream(jar, manifest).close();
			final byte[] core = jar.toByteArray();
			// Port 0 lets the system choose a free port; url() reads the chosen one back.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					String path = exchange.getRequestURI().getPath();
					// Any other path, e.g. /missing, keeps body null and gets a 404 with length
					// -1, meaning no body.
					byte[] body = path.equals("/core.jar") ? core : null;
					if (path.equals("/sdk/update.php")) {
						request = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
						body = answer.getBytes("UTF-8");
					}
					exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
					if (body != null) {
						exchange.getResponseBody().write(body);
					}
					exchange.close();
				}
			});
			server.start();
		}
		answer = "{}";
		request = null;
		set(GameSDK.class, "instance", null);
		set(LightBroadcastManager.class, "instance", null);
		set(LocalBroadcastManager.class, "mInstance", null);
		set(Update.class, "hostIndex", 0);
		// The list is emptied and refilled in place so Update keeps its own list object; with
		// hostIndex at 0 its only host is this server's root.
		hosts().clear();
		hosts().add(url(""));
		set(ZenvoZaSDK.class, "handler", null);
		// The stub payment paths report failure until a test sets these flags.
		CoreSDK.paid = false;
		IabHelper.paid = false;
		Perfectfight.app_platform = "cgame";
		context = RuntimeEnvironment.getApplication();
		threads = Thread.activeCount();
	}

	protected static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).toString();
	}

	protected static String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@SuppressWarnings("unchecked")
	protected static List<String> hosts() throws Exception {
		return (List<String>) field(Update.class, "hosts").get(null);
	}

	/**
	 * getDeclaredField only finds fields declared on that exact class; a renamed field throws
	 * NoSuchFieldException and fails the test setup.
	 */
	protected static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * The target is null because every field set this way is static.
	 */
	protected static void set(Class<?> type, String name, Object value) throws Exception {
		field(type, name).set(null, value);
	}

	/**
	 * Runs up to 250 rounds of idle plus a 20 ms sleep, about five seconds, and returns silently
	 * if things never settle, leaving the test's asserts to report it.
	 */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			// Both checks are needed: a background thread can post work to the main looper just
			// before it ends, and that work only runs on the next round.
			if (Thread.activeCount() <= threads && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
		}
	}

	@Override
	public void initSuccess() {
		calls.add("initSuccess");
	}

	@Override
	public void initFailure(String msg) {
		calls.add("initFailure:" + msg);
	}

	@Override
	public void loginSuccess(LoginCallback callback) {
		// Only mem_id is kept, because the stub's user_token is a fresh random UUID on every
		// login.
		calls.add("loginSuccess:" + callback.mem_id);
	}

	@Override
	public void loginError(String msg) {
		calls.add("loginError:" + msg);
	}

	@Override
	public void loginCancel() {
		calls.add("loginCancel");
	}

	@Override
	public void paySuccess(PaymentInfo paymentInfo) {
		// With the stub core, msg is "itemId money", e.g. item "gem" and money 6 give
		// "paySuccess:gem 6".
		calls.add("paySuccess:" + paymentInfo.msg);
	}

	@Override
	public void payError(String msg) {
		calls.add("payError:" + msg);
	}

	@Override
	public void payCancel() {
		calls.add("payCancel");
	}

	@Override
	public void onExit() {
		calls.add("onExit");
	}

	@Override
	public void onBackGame() {
		calls.add("onBackGame");
	}

	@Override
	public void onLogout() {
		calls.add("onLogout");
	}
}
