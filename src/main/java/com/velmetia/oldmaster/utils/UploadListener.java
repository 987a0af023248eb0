/*
 * Callbacks for one upload outcome, each handed the uploader's current FileInfo.
 */
package com.velmetia.oldmaster.utils;

public interface UploadListener {
	void onUploadSuccess(FileInfo image);
	void onUploadFailure(FileInfo image);
}
