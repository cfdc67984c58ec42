/*
 * Singleton front door that game code calls to init, log in, pay, log out, exit and call extension
 * methods. Each call forwards to a core implementation, coreSdk, that DexLoader loads at run time;
 * when no core is loaded, the call falls back to a failure callback, queues the request, or kills
 * the process. init first stores the contexts and listener, registers actionReceiver for update,
 * init and logout broadcasts, and starts an update check when online. Package-level fields and
 * static helpers let other package classes, such as the receiver built with this instance, update
 * the shared state.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.c3733.sdk.entity.MetaData;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.utils.DexLoader;
import com.c3733.sdk.utils.LightBroadcastManager;
import com.c3733.sdk.utils.SdkContextManager;
import com.c3733.sdk.utils.SdkUtils;

import java.io.File;

public class GameSDK {

	/**
	 * Created lazily by defaultSDK, so every caller shares one object and its listeners.
	 */
	private static GameSDK instance = null;

	Context activityContext;
	private Context appContext;
	private MetaData metaData;
	/**
	 * Built with a reference to this instance; init registers it for the four action strings.
	 */
	private BroadcastReceiver actionReceiver = new BroadcastActionReceiver(this);
	OnInitListener initListener;
	OnLoginListener loginListener;
	/**
	 * Set when login arrives before the core exists; the queued listener is kept in loginListener.
	 */
	boolean pendingLogin;
	OnLogoutNotifyListener logoutNotifyListener;
	/**
	 * Only markInitialized changes this flag; init uses it to choose between full setup and reuse.
	 */
	boolean initialized = false;
	SDKInterface coreSdk = null;

	private GameSDK() {

	}

	/**
	 * Asks DexLoader to load the core API using the app context. On a null result it deletes both
	 * jar files from the libs directory, runs prepareEnvironment again and reports failure. On
	 * success it never calls initSuccess itself.
	 */
	final void loadAndInitCore() {
		coreSdk = DexLoader.getInstance().initCore().loadCoreApi(appContext);
		if (null == coreSdk) {
			File updateJar = new File(DexLoader.getLibsDir(appContext), "update.jar");
			File coreJar = new File(DexLoader.getLibsDir(appContext), "core.jar");
			if (updateJar.exists()) {
				updateJar.delete();
			}
			if (coreJar.exists()) {
				coreJar.delete();
			}
			SdkUtils.prepareEnvironment(appContext);

			if (null != initListener) {
				initListener.initFailure("动态库加载失败");
			}
		} else {
			// The core loaded but its init threw; the failure is reported and coreSdk is cleared,
			// so a later init call loads the core again.
			try {
				coreSdk.init();
			} catch (Exception e) {
				e.printStackTrace();
				coreSdk = null;
				if (initListener != null) {
					initListener.initFailure("动态库加载失败");
				}
			}
		}
	}

	/**
	 * A null coreSdk throws NullPointerException here, which the catch absorbs along with any core
	 * error.
	 */
	static void notifyInitComplete(GameSDK sdk) {
		try {
			sdk.coreSdk.onInitComplete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void markInitialized(GameSDK sdk, boolean initialized) {
		sdk.initialized = initialized;
	}

	static void clearPendingLogin(GameSDK sdk, boolean pendingLogin) {
		sdk.pendingLogin = pendingLogin;
	}

	/**
	 * Being synchronized makes the check and the creation atomic, so two concurrent first calls
	 * still get one instance.
	 */
	public synchronized static GameSDK defaultSDK() {
		if (instance == null) {
			instance = new GameSDK();
		}
		return instance;
	}

	/**
	 * With a core, the core decides how to exit and when to call the listener. Without one, or
	 * when the core throws, onExit runs and then the process is killed at once.
	 */
	public void exit(Activity context, OnExitListener listener) {
		if (coreSdk == null) {
			if (listener != null) {
				listener.onExit();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {

			try {
				coreSdk.exit(context, listener);
			} catch (Exception e) {

				if (listener != null) {
					listener.onExit();
				}
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

	/**
	 * Returns null both when no core is loaded and when the core throws, so callers cannot tell
	 * those apart from a null result.
	 */
	public Object extend(String methodName, Object... args) {
		Object obj = null;
		if (coreSdk != null) {
			try {
				obj = coreSdk.extend(methodName, args);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return obj;
	}

	public Context getActivityContext() {
		return activityContext;
	}

	public Context getContext() {
		return appContext;
	}

	public MetaData getMetaData() {
		return metaData;
	}

	/**
	 * 初始化SDK
	 * 
	 * @param context
	 *            当前Activity 对象
	 * @param listener
	 *            监听由使用接口的对象实现 SDK的初始化是异步执行
	 */
	public void init(Activity context, OnInitListener listener) {
		// On a repeat call, a loaded core gives an immediate initSuccess and a missing core
		// triggers another load attempt.
		if (!initialized) {
			this.activityContext = context;
			this.appContext = context.getApplicationContext();
			this.initListener = listener;
			this.pendingLogin = false;
			this.coreSdk = null;

			// Both managers are set up before registerReceiver, which relies on
			// LightBroadcastManager.
			SdkContextManager.getInstance().init(appContext);

			LightBroadcastManager.getInstance().init(context);

			IntentFilter filter = new IntentFilter();
			filter.addAction("action.update.done");
			filter.addAction("action.init.success");
			filter.addAction("action.init.failure");
			filter.addAction("action.logout");
			LightBroadcastManager.getInstance().registerReceiver(actionReceiver, filter);

			SdkUtils.prepareEnvironment(context);
			// Offline, this call starts no update check and no core load.
			if (SdkUtils.isNetworkConnected(context)) {
				DexLoader.getInstance().init(context).checkSDKUpdate(context);
			}
		} else {
			if (coreSdk != null) {
				if (listener != null) {
					listener.initSuccess();
				}
			} else {
				loadAndInitCore();
			}
		}
	}

	/**
	 * 登录接口方法 该方法执行后，会弹出登录界面，用户登录后调用监听方法的 loginSuccess
	 * 
	 * @param context
	 *            当前Activity 对象
	 * @param listener
	 *            监听SDK逻辑状态的回调接口
	 */
	public void login(Activity context, OnLoginListener listener) {
		if (this.activityContext == null || this.activityContext != context) {
			this.activityContext = context;
		}

		// Without a core the login is queued and no callback fires now. A second early call
		// replaces the first listener.
		if (coreSdk == null) {
			this.pendingLogin = true;
			this.loginListener = listener;
		} else {
			try {
				coreSdk.login(context, listener);
			} catch (Exception e) {

				e.printStackTrace();
				if (listener != null) {
					listener.loginError("动态库加载失败");
				}
			}
		}

	}

	public void logout() {

		try {
			// With no core loaded this throws NullPointerException, which the catch swallows, so
			// logout does nothing.
			coreSdk.logout();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 支付接口 该方法会执行弹出支付界面，用户支付成功时paySuccess回调方法执行
	 * 
	 * @param context
	 *            当前Activity 对象
	 * @param params
	 *            用户支付过程中要提交到服务器端的业务参数(必须)
	 * @param listener
	 *            监听SDK逻辑状态的回调接口
	 */
	public void pay(Activity context, PayParams params, OnPaymentListener listener) {
		// Unlike login, pay is never queued; it fails at once while no core is loaded.
		if (coreSdk == null) {
			if (listener != null) {
				listener.payError("SDK尚未初始化完成");
			}
		} else {
			try {
				coreSdk.pay(context, params, listener);
			} catch (Exception e) {
				if (listener != null) {
					listener.payError("动态库加载失败");
				}
			}
		}
	}

	/**
	 * Packs the fields into PayParams in constructor order: itemId, money, extParams, productName,
	 * productDesc, userData, loginToken.
	 */
	public void pay(Activity context, String itemId, double money, String extParams, String productName,
			String productDesc, String userData, String loginToken, OnPaymentListener listener) {
		PayParams params = new PayParams(itemId, money, extParams, productName, productDesc, userData, loginToken);
		pay(context, params, listener);
	}

	public void registerOnLogoutNotifyListener(OnLogoutNotifyListener listener) {
		this.logoutNotifyListener = listener;
	}

	public void setMetaData(MetaData metaData) {
		this.metaData = metaData;
	}

}
