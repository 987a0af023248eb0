/*
 * Completion callback for the storage put: it resets both readiness flags so the next startUpload
 * begins clean, then marks the FileInfo and notifies the listener.
 */
package com.velmetia.oldmaster.utils;

import android.text.TextUtils;

import org.json.JSONObject;

class UploadResultHandler implements com.qiniu.android.storage.UpCompletionHandler {
	final ImageUploader owner;

	UploadResultHandler(ImageUploader owner) {
		this.owner = owner;
	}

	@Override
	public void complete(String key, com.qiniu.android.http.ResponseInfo info,
			JSONObject response) {
		owner.fileReady = false;
		owner.tokenReady = false;

		// Success needs an OK response, a listener and a non-empty key. The FileInfo name then
		// becomes the domain followed by the key.
		if (info.isOK() && owner.listener != null
				&& !TextUtils.isEmpty(key)) {
			owner.currentImage.setName(owner.domain + key);
			owner.currentImage.setEnabled(true);
			owner.currentImage.setFinished(false);
			owner.currentImage.setSelected(false);
			owner.listener.onUploadSuccess(owner.currentImage);
		} else {
			// With no listener, the FileInfo is left unchanged.
			if (owner.listener != null) {
				// A failed image is marked disabled and selected, the reverse of the success
				// flags.
				owner.currentImage.setEnabled(false);
				owner.currentImage.setFinished(false);
				owner.currentImage.setSelected(true);
				owner.listener.onUploadFailure(owner.currentImage);
			}
		}

	}
}
