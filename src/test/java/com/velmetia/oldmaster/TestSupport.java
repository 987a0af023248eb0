package com.velmetia.oldmaster;

import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.utils.UserSession;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.task.utils.TaskUtil;

import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** Shared test helpers: waiting for the app's background requests, and signing in. */
public class TestSupport {

	/** Runs the main looper until the condition holds (at most about 5 s). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Signs in as a user of the stand-in server (the server takes any sessionId). */
	public static void signIn(String userId) {
		LoginResponse.LoginInfo info = new LoginResponse.LoginInfo();
		info.userId = userId;
		info.isLogin = true;
		AppPrefs.saveLoginInfo(info);
		UserSession.setLoginInfo(info);
	}

	/** Result code and error text of the last call. */
	public static int result;
	public static String message;

	/** Runs one request of the app's own HttpProtocolTask; returns the reply, or null when it failed. */
	public static BaseResponse call(String url, Class<? extends BaseResponse> cls, String... kv) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			params.put(kv[i], kv[i + 1]);
		}
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(url);
		task.setParams(params);
		task.setResponseClass(cls);
		TaskUtil.startTask(task, new TaskCallback() {
			@Override
			public void onComplete(int resultCode, KyException exception, Bundle extras) {
				result = resultCode;
				message = exception == null ? null : exception.getMessage();
			}
		}).join(30000);
		ShadowLooper.idleMainLooper();
		return result == 1 ? task.getResponse() : null;
	}

	/** Registers a new mobile on the stand-in server (captcha read from its log) and signs it in. */
	public static LoginResponse.LoginInfo signUp(String mobile) throws Exception {
		call(ApiEndpoints.sendSmsUrl, BaseResponse.class, "serviceType", "1", "mobile", mobile);
		LoginResponse reply = (LoginResponse) call(ApiEndpoints.registUrl, LoginResponse.class, "mobile", mobile,
				"password", "x", "captcha", ApiServer.captcha(mobile, 1));
		AppPrefs.saveLoginInfo(reply.data);
		UserSession.setLoginInfo(reply.data);
		return reply.data;
	}
}
