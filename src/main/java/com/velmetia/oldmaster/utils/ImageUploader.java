/*
 * Uploads one image at a time to cloud storage by running two jobs side by side. SubImageTask
 * compresses the file on a worker thread and signals UploadHandler, while requestToken fetches an
 * upload token through TokenCallback. Whichever finishes second sees both tokenReady and fileReady
 * set and calls upload(); UploadResultHandler then clears both flags and reports to the listener.
 * The flags, currentImage, token, prefix and domain live on the single instance, so a second
 * startUpload before the first completes overwrites them.
 */
package com.velmetia.oldmaster.utils;

import android.os.Handler;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.QiNiuTokenResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;

import java.util.HashMap;

public class ImageUploader {
	private final String TAG = ImageUploader.class.getSimpleName();
	private static ImageUploader instance = null;
	private com.qiniu.android.storage.UploadManager uploadManager = null;
	
	public String uploadToken = "";
	public FileInfo currentImage;
	
	boolean tokenReady;
	boolean fileReady;
	String prefix = "";
	String domain = "";
	
	UploadListener listener = null;
	Handler handler;
	
	public static ImageUploader getInstance() {
		if (instance == null) {
			instance = new ImageUploader();
		}
		return instance;
	}
	private final String subDir = "subImage";
	
	private ImageUploader() {
		tokenReady = false;
		fileReady = false;
		prefix = "";
		domain = "";
		
		// A Handler built without a Looper argument binds to the current thread's Looper, so the
		// first getInstance() call must come from a thread that has one.
		handler = new UploadHandler(this);
	}
	
	private void requestToken(String prefix) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("key", prefix);
		
		HttpProtocolTask task = new HttpProtocolTask();
		task.setParams(map);
		task.setResponseClass(QiNiuTokenResponse.class);
		task.setUrl(ApiEndpoints.tokenUrl);
		TaskUtil.startTask(task, new TokenCallback(this, task));
	}
		
	final void upload() {
		if (uploadManager == null) {
			uploadManager = new com.qiniu.android.storage.UploadManager(buildUploadConfig());
		}
		
		// The object key is the server-supplied prefix followed by the current millisecond clock
		// value.
		String key = prefix + String.valueOf(System.currentTimeMillis());
		uploadManager.put(currentImage.getFile(), key, uploadToken, new UploadResultHandler(this), null);
	}
	
	private com.qiniu.android.storage.Configuration buildUploadConfig() {
		// Files above 512 KB are sent in 256 KB chunks; the SDK reads the connect and response
		// timeouts in seconds.
		return new com.qiniu.android.storage.Configuration.Builder().chunkSize(256*1024).putThreshhold(512*1024).connectTimeout(10)
            .responseTimeout(60).build();
	}
	
	public void startUpload(FileInfo image, String uploadPrefix, UploadListener listener) {
		// If the file is missing, a toast is shown and nothing starts; the listener is not called.
		if (image.getFile().exists()) {
			currentImage = image;
			this.listener = listener;
			// Compression is started before the token request, but either may finish first.
			startFileThread();
			requestToken(uploadPrefix);
		} else {
			ToastUtil.showToast(R.string.upload_file_empty);
		}
	}
	
	public void startFileThread() {
		new Thread(new SubImageTask(this)).start();
	}
}
