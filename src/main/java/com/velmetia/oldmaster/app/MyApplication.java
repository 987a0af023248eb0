/*
 * Application subclass that starts the ShareSDK, JPush and TCAgent SDKs when the process starts
 * and keeps itself in a static field that getInstance returns.
 */
package com.velmetia.oldmaster.app;

import android.app.Application;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.tendcloud.tenddata.TCAgent;

/**
 * Description:全局应用 
 * <p>
 */
public class MyApplication extends Application {
	private static MyApplication instance = null;
	public static Handler handler = new Handler();

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * 初始化各种SDK
	 */
	private void initSdks() {
		// share sdk
		ShareSDK.initSDK(this);
		// jPush sdk
		JPushInterface.setDebugMode(true); // 设置开启日志
		JPushInterface.init(this); // 初始化 JPush
		// TD sdk
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initSdks();
		// getInstance returns null until this line runs, and the SDKs have already started by
		// then.
		if (instance == null) {
			instance = this;
		}
	}
}
