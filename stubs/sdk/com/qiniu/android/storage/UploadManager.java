// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UploadManager. There is no Qiniu
// store here: put() sends the file to the stand-in API server's image store on a worker thread
// (PUT http://upload.service.example/<key>, raw bytes, "Authorization: UpToken <token>"; the
// contract in stubs/server/stubserver/ApiServer.java) and reports its answer to the handler on
// the main thread. The store serves the file back at domain + key from the token reply.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadManager {
	static final String UPLOAD_HOST = "http://upload.service.example";
	private final Configuration config;

	public UploadManager(Configuration config) {
		this.config = config;
	}

	/**
	 * Unlike the Qiniu SDK, options is never read, so there are no progress callbacks, no
	 * cancellation and no custom params, and a failed upload is not retried.
	 */
	public void put(final File file, final String key, final String token, final UpCompletionHandler handler,
			UploadOptions options) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponseInfo info;
				JSONObject json = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(UPLOAD_HOST + "/" + key).openConnection();
					conn.setConnectTimeout(config.connectTimeout * 1000);
					conn.setReadTimeout(config.responseTimeout * 1000);
					conn.setRequestMethod("PUT");
					conn.setDoOutput(true);
					conn.setRequestProperty("Authorization", "UpToken " + token);
					conn.setRequestProperty("Content-Type", "application/octet-stream");
					conn.setFixedLengthStreamingMode(file.length());
					OutputStream out = conn.getOutputStream();
					InputStream in = new FileInputStream(file);
					try {
						copy(in, out);
					} finally {
						in.close();
						out.close();
					}
					int status = conn.getResponseCode();
					InputStream body = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					String text = "";
					if (body != null) {
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						copy(body, bytes);
						body.close();
						text = bytes.toString("UTF-8");
					}
					String reqId = conn.getHeaderField("X-Reqid");
					conn.disconnect();
					if (status == 200) {
						json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
						info = new ResponseInfo(status, reqId, null);
					} else {
						info = new ResponseInfo(status, reqId, text.isEmpty() ? "HTTP " + status : text);
					}
				} catch (Exception e) {
					// Any failure becomes status -1 here, a timeout or unknown host included. The
					// Qiniu SDK reports distinct codes for these, such as -1001 for a timeout.
					info = new ResponseInfo(-1, null, String.valueOf(e));
				}
				final ResponseInfo result = info;
				final JSONObject response = json;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						handler.complete(key, result, response);
					}
				});
			}
		}).start();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}
}
