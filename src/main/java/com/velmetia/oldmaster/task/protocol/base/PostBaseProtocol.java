/*
 * Base for form-POST calls: execute asks the subclass for its fields via buildParams, sendRequest
 * adds the shared client fields, logs the request with the session id masked, checks connectivity
 * and posts to url, then handleResponse parses the JSON reply. A reply with HTTP 200 and code 1
 * reaches the onSuccess hook. Every other reply ends in an exception, mostly a KyException raised
 * through fail. Subclasses must set url and implement buildParams before execute runs.
 */
package com.velmetia.oldmaster.task.protocol.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.velmetia.oldmaster.task.AbstractTask;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.exception.NetException;
import com.velmetia.oldmaster.task.utils.NetworkUtils;
import com.velmetia.oldmaster.utils.AppVersion;
import com.velmetia.oldmaster.utils.DeviceUtils;
import com.velmetia.oldmaster.utils.Logger;
import com.velmetia.oldmaster.utils.UserSession;

import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class PostBaseProtocol extends AbstractTask {
	
	private String tag = PostBaseProtocol.class.getSimpleName();
	
	/**
	 * Serves both as the POST target and as the prefix of the logged request line; it starts
	 * empty, so it must be set before execute.
	 */
	public String url = "";
	
	/**
	 * All code-based failures in handleResponse go through here. Subclasses may override it, which
	 * is why handleResponse still returns after calling it.
	 */
	protected void fail(int failCode, String msg)throws KyException{
		throw new KyException(failCode, msg);
	}
		
	@Override
	public void execute(Bundle params) throws Exception {
		List<NameValuePair> requestParam = buildParams();		
		sendRequest(requestParam);
	}
	
	/**
	 * Must return a mutable list, because sendRequest adds six more pairs to this same list before
	 * sending it.
	 */
	protected abstract List<NameValuePair> buildParams();

	protected void sendRequest(List<NameValuePair> requestParam) throws Exception {
		
		// common parameters sent with every request
		if (requestParam != null) {
			// These six pairs follow the subclass's own fields, so they come last in both the log
			// line and the form body.
			requestParam.add(new BasicNameValuePair("version",AppVersion.getVersionName()));
			requestParam.add(new BasicNameValuePair("platForm","android"));
			requestParam.add(new BasicNameValuePair("sysVersion",DeviceUtils.getSysVersion()));
			requestParam.add(new BasicNameValuePair("deviceType",DeviceUtils.getDeviceType()));
			requestParam.add(new BasicNameValuePair("userId",UserSession.getUserId()));
			requestParam.add(new BasicNameValuePair("sessionId",DeviceUtils.getSessionId()));
		}
		
		// For pairs a=1 and sessionId=s, the loop builds "url?a=1&sessionId=***&", and the trim
		// below drops the final '&'.
		StringBuffer requestPramaStr = new StringBuffer();
		requestPramaStr.append(url);
		if (requestParam != null) {
			requestPramaStr.append("?");
			for (int i = 0; i < requestParam.size(); i++) {
				NameValuePair item = requestParam.get(i);
				// the session id is kept out of the log
				String value = "sessionId".equals(item.getName()) ? "***" : item.getValue();
				requestPramaStr.append(item.getName()).append("=").append(value) .append("&");
			}

			// The buffer always holds at least the url and '?', so this removes the trailing '&'
			// left after the last pair.
			if (requestPramaStr.length() > 0) {
				requestPramaStr.deleteCharAt(requestPramaStr.length() - 1);
			}
		}
		Logger.debug(tag, requestPramaStr.toString());
		// The check comes after logging, so an offline attempt is still recorded, and no client is
		// created.
		if (!NetworkUtils.isNetworkAvailable()) {
			throw new NetException(2000, new Exception());
		}
		
		HttpPost httpRequest = new HttpPost(url);
		HttpResponse httpResponse = null;
		HttpClient httpClient = new DefaultHttpClient();
		
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(requestParam, "UTF-8"));
			HttpParams httpParams = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);

			httpResponse = httpClient.execute(httpRequest);
			// handleResponse runs inside the try, so its exceptions also pass through the finally
			// shutdown.
			handleResponse(httpResponse);
		} catch (SocketTimeoutException e) {
            // Only SocketTimeoutException is rewrapped; every other exception leaves sendRequest
            // unchanged.
            throw new KyException(KyException.NETWORK_CONNECT_TIMEOUT_ERROR, e);
		} finally {
			// The reply is read in full by now, so the client's connections can go.
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	protected void handleResponse(HttpResponse httpResponse) throws Exception {
    	
		String retSrc = EntityUtils.toString(httpResponse.getEntity());
		
		Logger.debug(tag, "==retSrc=" + retSrc);
		
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		if (statusCode == 200) {
			// This return matters only if a subclass overrides fail so that it doesn't throw; it
			// keeps an empty body away from the JSON parser.
			if (TextUtils.isEmpty(retSrc)) {
				fail(-1,"没有数据");
				return;
			}

			JSONTokener jsonTokener = new JSONTokener(retSrc);

			// A reply that is not a JSON object throws JSONException.
			JSONObject result = new JSONObject(jsonTokener);
			// getInt throws JSONException if code is absent or not a number. For example,
			// {"code":5,"msg":"busy"} ends in fail(5, "busy").
			int code = result.getInt("code");
			// Only code 1 reaches onSuccess. Code -2 (logged in elsewhere) becomes SINGLE_SIGN_ON,
			// and any other code uses the server's msg.
			if(result.getInt("code") == 1){
				onSuccess(result);
			}else if(result.getInt("code") == -2){
				fail(KyException.SINGLE_SIGN_ON,"您的账号在其他地方登录");
			}else{
				fail(code,result.getString("msg"));
			}

		} else {
			// Error statuses are expected to carry the same code/msg JSON, and the server's code
			// is passed on as is.
			JSONTokener jsonTokener = new JSONTokener(retSrc);

			JSONObject result = new JSONObject(jsonTokener);
			int code = result.getInt("code");
			fail(code,result.getString("msg"));

		}
	
	}
	/**
	 * Receives the whole parsed object, code included; the default does nothing, so subclasses
	 * that need the payload must override it.
	 */
	protected void onSuccess(JSONObject result) {

	}
}
