/*
 * Connects the core game SDK to the plugin bridge's AbsSDKPlugin. Lifecycle callbacks and login
 * start init. A login made during init is opened once initSuccess arrives. A successful core login
 * is verified on a background thread before the bridge is told. Boolean flags stop duplicate init
 * and login calls. pay turns a JSON string into core pay parameters, and exit and logout forward
 * to the core.
 */
package com.zenvoza.usdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.zenvoza.usdk.api.GameInfo;
import com.zenvoza.usdk.api.IExitGameListener;
import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.api.UserInfo;
import com.zenvoza.usdk.bridge.AbsSDKPlugin;

import java.util.Hashtable;

import org.json.JSONObject;

public class ZhuaYouPlugin extends AbsSDKPlugin {

	/**
	 * Tag used for every log line in this plugin.
	 */
	private String TAG = "cgxsdk";
	/**
	 * Set only by initSuccess. It gates login's choice between starting init and opening login
	 * directly.
	 */
	private boolean isInited;
	private boolean isIniting;
	/**
	 * Set by login and never cleared in this class, so any later initSuccess also opens login.
	 */
	private boolean isDoLoginOperate;
	/**
	 * Blocks a second login UI while one is open; every login callback clears it.
	 */
	private boolean isLogining;


	public ZhuaYouPlugin(Context context) {
		super(context);
	}

	@Override
	public void onApplicationCreate(Application app) {
	}

	@Override
	public void login(final Activity activity) {
		isDoLoginOperate = true;
		if (!isInited) {
			doInitSDK(activity);
		} else {
			doSDKLogin(activity);
		}
	}

	/**
	 * Ignored while a login is already in progress.
	 */
	private void doSDKLogin(final Activity activity) {
		if (!isLogining) {
			isLogining = true;
			GameSDK.defaultSDK().login(activity, new OnLoginListener() {
				@Override
				public void loginSuccess(final LoginCallback callback) {
					isLogining = false;
					String user_id = callback.mem_id;
					String user_token = callback.user_token;
					Log.i(TAG, "userid = " + user_id);
					tokenCheck(activity, user_id, user_token);
				}

				@Override
				public void loginError(String msg) {
					Log.i(TAG, "登录失败：" + msg);
					isLogining = false;
					notifyLoginFailed(msg);
				}

				@Override
				public void loginCancel() {
					isLogining = false;
					// Cancelling goes back through login, which reopens the login screen because
					// init has finished.
					login(activity);
				}
			});
		}
	}

	/**
	 * isIniting is cleared in both callbacks, so after a failure the next onCreate, onResume or
	 * login tries init again.
	 */
	private void doInitSDK(final Activity activity) {
		if (isInited || isIniting) {
			return;
		}
		isIniting = true;
		GameSDK.defaultSDK().init(activity, new OnInitListener() {
			@Override
			public void initSuccess() {
				isIniting = false;
				isInited = true;
				Log.i(TAG, "初始化成功");
				if (isDoLoginOperate) {
					// Posting through runOnUiThread opens the core login from the UI thread,
					// whatever thread calls initSuccess.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							doSDKLogin(activity);
						}
					});
				}
			}

			@Override
			public void initFailure(String msg) {
				isIniting = false;
				Log.i(TAG, "初始化失败:" + msg);
			}
		});

		// GameSDK keeps only the latest logout listener, so registering again on each init attempt
		// replaces the old one.
		GameSDK.defaultSDK().registerOnLogoutNotifyListener(new OnLogoutNotifyListener() {
			@Override
			public void onLogout() {
				restartApp(mContext);
			}
		});
	}

	@Override
	public void pay(Activity activity, PayParams payParams) {

		String serverPayData = payParams.getServerPayData();
		// An empty serverPayData does nothing and gives no callback.
		if (!TextUtils.isEmpty(serverPayData)) {
			Log.i(TAG, serverPayData);
			try {
				JSONObject job = new JSONObject(serverPayData);
				// For {"money":"6","roleid":"r1"}, money becomes 6.0; a missing money becomes
				// 0.01. Non-numeric money throws in Double.valueOf, the catch below handles it,
				// and no payment starts.
				String money = job.optString("money", "0.01");
				String roleid = job.optString("roleid", "");
				String serverid = job.optString("serverid", "");
				String productname = job.optString("productname", "");
				String productdesc = job.optString("productdesc", "");
				String attach = job.optString("attach", "");
				// By constructor order, roleid becomes itemId, serverid becomes extParams, ""
				// becomes userData and attach becomes loginToken.
				com.c3733.sdk.params.PayParams params = new com.c3733.sdk.params.PayParams(roleid,
						Double.valueOf(money), serverid, productname, productdesc, "", attach);
				Log.i(TAG, params.toString());
				// All three results are only logged; the bridge is not notified.
				GameSDK.defaultSDK().pay(activity, params, new OnPaymentListener() {

					@Override
					public void paySuccess(PaymentInfo paymentInfo) {
						Log.i(TAG, "支付成功" + paymentInfo.msg);
					}

					@Override
					public void payError(String msg) {
						Log.i(TAG, "支付失败：" + msg);
					}

					@Override
					public void payCancel() {
						Log.i(TAG, "支付取消：");
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Runs verification on a new thread, so the core's loginSuccess callback returns at once.
	 */
	private void tokenCheck(final Activity activity, final String memId, final String userToken ) {

		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					String userid = createUSDKUserId(memId);
					Log.i(TAG, "userid = " + userid + ", memid = " + memId);
					Hashtable<String, Object> params = new Hashtable<String, Object>();
					params.put("mem_id", memId);
					params.put("user_token", userToken);
					TokenVerifyResponse tokenVerifyResponse = tokenVerify(activity, userid, params);
					Log.i(TAG, tokenVerifyResponse.isSuccess() + "---resp.isSuccess");
					if (tokenVerifyResponse != null) {
						UserInfo userInfo;
						if (tokenVerifyResponse.isSuccess()) {
							// Prefers the verified uSdkUniqueKey as the user id and falls back to
							// the id built from memId when the key is empty.
							if (TextUtils.isEmpty(tokenVerifyResponse.uSdkUniqueKey)) {
								userInfo = new UserInfo(userid, tokenVerifyResponse.uSdkToken);
							} else {
								userInfo = new UserInfo(tokenVerifyResponse.uSdkUniqueKey, tokenVerifyResponse.uSdkToken);
							}
							setCurrentUser(userInfo);
							notifyLoginSuccess(userInfo);
						} else {
							notifyLoginFailed(tokenVerifyResponse.getRespMsg());
						}
					} else {
						notifyLoginFailed("登录失败.");
					}
				} catch (Exception e) {
					e.printStackTrace();
					notifyLoginFailed("登录失败.");
					Log.i(TAG, "异常" + e.getMessage());
				}
			}
		}).start();
	}
	@Override
	public void logout(Activity activity) {
		super.logout(activity);
		GameSDK.defaultSDK().logout();
		setCurrentUser(null);
		sendEvent(23, null);
		showMsg("账号已注销，请重新登录.");
	}

	@Override
	public void exit(Activity activity, GameInfo gameInfo, final IExitGameListener listener) {
		GameSDK.defaultSDK().exit(activity, new OnExitListener() {
			@Override
			public void onExit() {
				Log.i(TAG, "退出成功！");
				finishAllActivitys();
				if (listener != null) {
					listener.onSdkExit();
				}
				killProcess();
			}

			// Returning to the game needs no action here.
			@Override
			public void onBackGame() {
				
			}
		});
	}

	@Override
	public void onCreate(Activity activity) {
		// Starts init before super.onCreate. The guard in doInitSDK skips calls while init is
		// running.
		if (!isInited) {
			doInitSDK(activity);
		}
		super.onCreate(activity);
	}

	@Override
	public void onResume(Activity activity) {
		// Retries init on each resume until it succeeds.
		if (!isInited) {
			doInitSDK(activity);
		}
		super.onResume(activity);
	}

}
