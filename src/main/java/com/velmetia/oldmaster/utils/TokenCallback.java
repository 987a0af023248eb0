/*
 * Receives the token request result, stores the token, key prefix and domain on the uploader, and
 * starts the upload if compression has already finished.
 */
package com.velmetia.oldmaster.utils;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.QiNiuTokenResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;

class TokenCallback implements TaskCallback {
	final ImageUploader owner;
	final HttpProtocolTask request;

	TokenCallback(ImageUploader owner, HttpProtocolTask request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void onComplete(int resultCode, KyException e, Bundle data) {
		if (resultCode == KyException.STATUS_OK) {
			QiNiuTokenResponse response = (QiNiuTokenResponse) request
					.getResponse();
			// A null response or null data leaves tokenReady false, so no upload happens and no
			// message is shown.
			if (response != null && response.data != null) {
				owner.uploadToken = response.data.uptoken;
				owner.prefix = response.data.prefix;
				owner.domain = response.data.domain;
				owner.tokenReady = true;
				// tokenReady was just set, so this in effect checks fileReady; if compression is
				// still running, UploadHandler starts the upload later.
				if (owner.fileReady && owner.tokenReady) {
					owner.upload();
				}
			}
		} else {
			// On failure, the exception's message is shown as a toast.
			ToastUtil.showToast(e.getMessage());
		}
	}
}
