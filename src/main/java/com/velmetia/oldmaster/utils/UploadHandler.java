/*
 * Runs on the handler's Looper thread when SubImageTask signals: it marks the file ready and
 * uploads if the token has already arrived.
 */
package com.velmetia.oldmaster.utils;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {
	final ImageUploader owner;
	UploadHandler(ImageUploader owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		owner.fileReady = true;
		if (owner.fileReady && owner.tokenReady) {
			owner.upload();
		}
	}
}
