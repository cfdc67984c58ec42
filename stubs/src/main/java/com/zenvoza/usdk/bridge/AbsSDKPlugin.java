// Stand-in for the aggregation SDK's channel plugin base (outside code): the helpers a channel plugin
// calls, and its login server's part (the token check), done from the given ids.
package com.zenvoza.usdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvoza.usdk.api.GameInfo;
import com.zenvoza.usdk.api.IExitGameListener;
import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.api.UserInfo;
import com.zenvoza.usdk.api.ZenvoZaSDK;

import java.util.Hashtable;
import java.util.UUID;

public abstract class AbsSDKPlugin {

	protected Context mContext;
	UserInfo currentUser;
	private Handler uiHandler = new Handler(Looper.getMainLooper());

	public AbsSDKPlugin(Context context) {
		mContext = context;
	}

	public void onApplicationCreate(Application app) {
	}

	public void onCreate(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public abstract void login(Activity activity);

	public abstract void pay(Activity activity, PayParams payParams);

	public void logout(Activity activity) {
	}

	public abstract void exit(Activity activity, GameInfo gameInfo, IExitGameListener listener);

	protected void notifyLoginSuccess(UserInfo userInfo) {
		sendEvent(21, userInfo);
	}

	protected void notifyLoginFailed(String msg) {
		sendEvent(22, msg);
	}

	/**
	 * Hands an event to the game's handler; without one it is dropped.
	 */
	protected void sendEvent(int code, Object data) {
		Handler handler = ZenvoZaSDK.getHandler();
		if (handler != null) {
			handler.obtainMessage(code, data).sendToTarget();
		}
	}

	protected void setCurrentUser(UserInfo userInfo) {
		currentUser = userInfo;
	}

	protected void showMsg(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void finishAllActivitys() {
		if (mContext instanceof Activity) {
			((Activity) mContext).finish();
		}
	}

	protected void killProcess() {
		Process.killProcess(Process.myPid());
	}

	protected void restartApp(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		killProcess();
	}

	protected void runOnUiThread(Runnable runnable) {
		uiHandler.post(runnable);
	}

	protected String createUSDKUserId(String memId) {
		return getClass().getSimpleName() + "_" + memId;
	}

	/**
	 * The login server's check: a non-empty mem_id and user_token get a fresh token.
	 */
	protected TokenVerifyResponse tokenVerify(Activity activity, String userId, Hashtable<String, Object> params) {
		TokenVerifyResponse response = new TokenVerifyResponse();
		response.success = !TextUtils.isEmpty((String) params.get("mem_id"))
				&& !TextUtils.isEmpty((String) params.get("user_token"));
		if (response.success) {
			response.uSdkToken = UUID.randomUUID().toString();
		} else {
			response.respMsg = "token校验失败";
		}
		return response;
	}

	public static class TokenVerifyResponse {
		public String uSdkUniqueKey;
		public String uSdkToken;
		boolean success;
		String respMsg;

		public boolean isSuccess() {
			return success;
		}

		public String getRespMsg() {
			return respMsg;
		}
	}
}
