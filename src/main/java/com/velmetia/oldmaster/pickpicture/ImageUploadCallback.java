/*
 * Receives the outcome of one image upload and keeps the resulting FileInfo on the ImageView that
 * shows the picture, so code that reads the tag later sees the latest state.
 */
package com.velmetia.oldmaster.pickpicture;

import android.widget.ImageView;

import com.velmetia.oldmaster.utils.FileInfo;
import com.velmetia.oldmaster.utils.UploadListener;

/**
 * Stores the returned FileInfo on the ImageView's tag whether the upload succeeds or fails. It
 * replaces the FileInfo that uploadImage read.
 */
class ImageUploadCallback implements UploadListener {
    final ImagePickHelper owner;
    /**
     * The view whose tag carries the upload state of its picture.
     */
    final ImageView imageView;

    ImageUploadCallback(ImagePickHelper owner, ImageView imageView) {
        this.owner = owner;
      this.imageView = imageView;
    }

    @Override
    public void onUploadSuccess(FileInfo info) {
      imageView.setTag(info);
    }

    @Override
    public void onUploadFailure(FileInfo info) {
      imageView.setTag(info);
    }
  }
