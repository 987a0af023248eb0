/*
 * Lets tests drive screens and the server without repeating setup. Activities are built and
 * resumed through Robolectric, and waiting means idling the main looper in 50 ms steps. Requests
 * go through the app's own HttpProtocolTask and TaskUtil, so they take the same path as the
 * screens do. Sign-in state is written to both AppPrefs and UserSession, the stored copy and the
 * in-memory copy.
 */
package com.velmetia.oldmaster;

import static org.junit.Assert.assertEquals;

import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.utils.UserSession;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.task.utils.TaskUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** Shared test helpers: opening screens, typing, waiting for the app's background requests, and signing in. */
public class TestSupport {

	/** Starts the screen (resumed); a null intent starts it with none. */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// The intent is pointed at cls with the application context, so callers can pass a bare
		// intent that carries only extras.
		return Robolectric.buildActivity(cls, intent == null ? null : intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/**
	 * The id must name an EditText on the activity, or the cast throws.
	 */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Waits for the toast with this text, and fails if it does not come. */
	public static void waitToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// A missing toast ends the wait after about 5 s, and this assertion then fails, reporting
		// the actual latest text.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Runs the main looper until the condition holds (at most about 5 s). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Idling first lets a condition that already holds return without sleeping; a timeout
		// simply returns, so callers check the outcome themselves.
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Binds the list's first item into a row, empties its texts with blank, binds it into that row again: what the views show. */
	public static String reboundTexts(ListView list, Runnable blank, int... ids) {
		// The list's adapter must be a HeaderViewListAdapter, as a ListView with headers has;
		// position 0 of the wrapped adapter is the first item, not a header row.
		ListAdapter items = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View row = items.getView(0, null, list);
		blank.run();
		row = items.getView(0, row, list);
		String texts = "";
		for (int id : ids) {
			// Texts are joined without separators: "Tom" and "5" give "Tom5".
			texts += ((TextView) row.findViewById(id)).getText();
		}
		return texts;
	}

	/** Signs in as a user of the stand-in server (the server takes any sessionId). */
	public static void signIn(String userId) {
		// Only userId and isLogin are set; every other field keeps its default.
		LoginResponse.LoginInfo info = new LoginResponse.LoginInfo();
		info.userId = userId;
		info.isLogin = true;
		AppPrefs.saveLoginInfo(info);
		UserSession.setLoginInfo(info);
	}

	/** Result code of the last call. */
	public static int result;

	/** Runs one request of the app's own HttpProtocolTask; returns the reply, or null when it failed. */
	public static BaseResponse call(String url, Class<? extends BaseResponse> cls, String... kv) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			// kv is read as key, value pairs; an odd count throws on the last key.
			params.put(kv[i], kv[i + 1]);
		}
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(url);
		task.setParams(params);
		task.setResponseClass(cls);
		// startTask returns a thread that is joined for up to 30 s; idling afterwards runs
		// whatever the task posted to the main looper.
		TaskUtil.startTask(task, new TaskCallback() {
			@Override
			public void onComplete(int resultCode, KyException exception, Bundle extras) {
				result = resultCode;
			}
		}).join(30000);
		ShadowLooper.idleMainLooper();
		// Only code 1 yields the parsed reply.
		return result == 1 ? task.getResponse() : null;
	}

	/** Registers a new mobile on the stand-in server (captcha read from its log) and signs it in. */
	public static LoginResponse.LoginInfo signUp(String mobile) throws Exception {
		call(ApiEndpoints.sendSmsUrl, BaseResponse.class, "serviceType", "1", "mobile", mobile);
		// The captcha comes from ApiServer.captcha for the same mobile and service type 1 used by
		// the SMS request; a failed registration leaves reply null, and the next line throws.
		LoginResponse reply = (LoginResponse) call(ApiEndpoints.registUrl, LoginResponse.class, "mobile", mobile,
				"password", "x", "captcha", ApiServer.captcha(mobile, 1));
		AppPrefs.saveLoginInfo(reply.data);
		UserSession.setLoginInfo(reply.data);
		return reply.data;
	}
}
