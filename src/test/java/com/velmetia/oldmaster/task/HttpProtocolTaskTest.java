/*
 * Runs HttpProtocolTask against a JDK HttpServer on a loopback port and checks how each reply
 * becomes a result code and message. Each test sets reply, and call() posts a login request, waits
 * for the task, drains the main looper and reads the parsed response. The server handler records
 * the request body so tests can check the form fields the task adds itself. The last test removes
 * the active network, so it must run after the calls that need the server.
 */
package com.velmetia.oldmaster.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.app.MyApplication;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.task.utils.TaskUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** Request/reply rules of PostBaseProtocol and HttpProtocolTask against a local server. */
@RunWith(RobolectricTestRunner.class)
public class HttpProtocolTaskTest {

	private HttpServer server;
	/**
	 * Read by the server thread for every request, so it must be set before the task starts.
	 */
	private String reply;
	private String request;
	/**
	 * Written by the task callback; stays as the previous call's value if the callback never runs.
	 */
	private int result;
	private String message;

	@Before
	public void start() throws Exception {
		// Port 0 lets the OS choose a free port; call() builds the URL from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
			// A length of -1 tells HttpServer that no body follows, which is how the empty reply
			// is sent; any other reply is sent with its exact byte length.
			exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private LoginResponse call(String json) throws Exception {
		reply = json;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", "13800000001");
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/kuser/login");
		task.setParams(params);
		task.setResponseClass(LoginResponse.class);
		// join(30000) waits at most 30 seconds for the task's worker, and the looper is then idled
		// so a callback posted to the main thread has run before result and message are read.
		TaskUtil.startTask(task, new TaskCallback() {
			@Override
			public void onComplete(int resultCode, KyException exception, Bundle extras) {
				result = resultCode;
				message = exception == null ? null : exception.getMessage();
			}
		}).join(30000);
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the reply did not map to a response, as for non-success codes and broken
		// bodies.
		return (LoginResponse) task.getResponse();
	}

	@Test
	public void codeOneMapsDataAndSendsCommonFields() throws Exception {
		LoginResponse response = call("{\"code\":1,\"data\":{\"userId\":\"42\",\"isLogin\":true,\"showName\":\"张三\"}}");
		assertEquals(1, result);
		assertEquals("42", response.data.userId);
		assertEquals("张三", response.data.showName);
		// Besides the caller's mobile field, the task adds platForm and version to every request
		// body.
		assertTrue(request, request.contains("mobile=13800000001"));
		assertTrue(request, request.contains("platForm=android"));
		assertTrue(request, request.contains("version=1.0.0"));
	}

	@Test
	public void otherCodesReachTheCallerWithMsg() throws Exception {
		// A non-1 code passes its own value and msg to the callback, and the response stays null.
		assertNull(call("{\"code\":5,\"msg\":\"余额不足\"}"));
		assertEquals(5, result);
		assertEquals("余额不足", message);

		call("{\"code\":-2,\"msg\":\"x\"}");
		// Code -2 maps to SINGLE_SIGN_ON with a fixed message, whatever msg the server sent ("x"
		// here).
		assertEquals(KyException.SINGLE_SIGN_ON, result);
		assertEquals("您的账号在其他地方登录", message);
	}

	@Test
	public void badRepliesAndNoNetworkGiveTheirOwnMessages() throws Exception {
		Context app = MyApplication.getInstance();
		// A body that is not JSON gives JSON_ERROR and the app's parse-error string.
		assertNull(call("<html>502 Bad Gateway</html>"));
		assertEquals(KyException.JSON_ERROR, result);
		assertEquals(app.getString(R.string.common_json_parse_error), message);

		call("");
		// An empty body gives -1 with "没有数据".
		assertEquals(-1, result);
		assertEquals("没有数据", message);

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network the task reports CONTENT_ERROR and the network tip, even though
		// the reply would have been a success.
		call("{\"code\":1}");
		assertEquals(KyException.CONTENT_ERROR, result);
		assertEquals(app.getString(R.string.common_netw_common_tip), message);
	}
}
