/*
 * Checks for a newer core library by posting the app id and installed core version as JSON to an
 * update host, and can download a core jar into the libs directory. The constructor reads the
 * installed version, schedules handler message 2 after five seconds, then sends the first check.
 * Hosts are tried in list order through a static index shared by all instances.
 */
package com.c3733.sdk.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.entity.Version;
import com.c3733.sdk.update.net.FileDownloader;
import com.c3733.sdk.update.net.HttpPost;
import com.c3733.sdk.utils.DexLoader;
import com.c3733.sdk.utils.SDKActivityUtil;
import com.c3733.sdk.utils.SdkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 游戏盒子SDK更新模块
 * 
 */
public class Update {
	volatile boolean downloaded = false;
	static final List hosts = new ArrayList<String>();
	static{
		hosts.add("http://update1.example");
		hosts.add("http://update2.example");
		hosts.add("http://update3.example:81");
	}
	/**
	 * Never reset, so after three checks the guard in checkUpdate stops sending requests.
	 */
	static int hostIndex = 0;
	Context context;
	private Version coreVersion;
	
	@SuppressLint("HandlerLeak") Handler handler = new UpdateHandler(this);
	
	public Update(Context context){
		this.context = context;
		// May be null, in which case version code 0 is sent.
		coreVersion = SdkUtils.getCoreLibVersion(context);
		handler.sendMessageDelayed(handler.obtainMessage(2), 5000);
		checkUpdate();
	}

	/**
	 * 下载核心库到libs目录
	 */
	static void downloadCore(Update update, String url){
		new FileDownloader(url, DexLoader.getLibsDir(update.context) + "/core.jar", new DownloadCallback(update)).start();
	}

	/**
	 * 标记为已下载
	 */
	static void setDownloaded(Update update, boolean downloaded){
		update.downloaded = downloaded;
	}
	
	/**
	 * 检查更新
	 */
	final void checkUpdate(){
		if (hostIndex<hosts.size()){
			JSONObject o = new JSONObject();
			try {
				o.put("a", GameSDK.defaultSDK().getMetaData().appid);
				o.put("sv", coreVersion==null?0:coreVersion.versionCode);
			} catch (Exception e) {
				// The request is still sent with whichever fields were set.
				e.printStackTrace();
			}
			String json = o.toString();
			Log.i("SDK", "sdk version:"+(coreVersion==null?0:coreVersion.versionCode));
			// Post-increment: the first call uses host 0 and the next call uses host 1.
			String url = hosts.get(hostIndex++) + "/sdk/update.php";
			new HttpPost(url, json, true, true, new UpdateCallback(this)).send();
		}
	}

	/**
	 * 显示Splash
	 */
	public void showSplash(){
		// 显示启动页
		if (!(context instanceof Activity)){
			// The splash is shown only when the context is not an Activity.
			SDKActivityUtil.showSplashActivity(context);
		}		
	}
	
}
