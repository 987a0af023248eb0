/*
 * Worker-thread job that compresses the current image into a subImage file named from the
 * FileInfo's hash code and swaps that file into currentImage.
 */
package com.velmetia.oldmaster.utils;

import com.velmetia.oldmaster.pickpicture.BitmapUtils;

import java.io.File;

class SubImageTask implements Runnable {
	final ImageUploader owner;
	SubImageTask(ImageUploader owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.currentImage.getFile();
		try {
			File file = BitmapUtils.compressFile(owner.currentImage.getFile(), "subImage", String.valueOf(owner.currentImage.hashCode()));
			owner.currentImage.setFile(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The signal is sent even if compression threw, in which case the upload goes ahead with
		// the uncompressed file.
		owner.handler.sendEmptyMessage(0);
	}
}
