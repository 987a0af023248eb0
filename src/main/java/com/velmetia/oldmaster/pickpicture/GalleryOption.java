/*
 * Sheet item handler for choosing pictures from storage. With cropping on, it opens the system
 * picker for one image, and onActivityResult passes the returned Uri to startCrop. Otherwise it
 * opens SelectPhotoActivity for multi-select and tells it how many more images may be added. In
 * both cases the request code is 500, or 504 when alternateRequest is set, and onActivityResult
 * uses it to route the returned data.
 */
package com.velmetia.oldmaster.pickpicture;

import android.content.Intent;
import android.provider.MediaStore;

import com.velmetia.oldmaster.utils.OnSheetItemClickListener;

/**
 * Sheet选择事件监听器，跳转到系统图库或图片多选页面并返回
 */
class GalleryOption implements OnSheetItemClickListener {
    final ImagePickHelper owner;

  GalleryOption(ImagePickHelper owner) {
        this.owner = owner;
  }

    @Override
    public void onItemClick(int which) {
      if (owner.cropEnabled) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*");

        if (owner.alternateRequest) {
          if (owner.hostFragment == null) {
            owner.activity.startActivityForResult(intent,
            		504);
          } else {

            owner.hostFragment.startActivityForResult(intent,
                504);
          }
				} else {
          if (owner.hostFragment == null) {
            owner.activity.startActivityForResult(intent,
                500);
          } else {

            owner.hostFragment.startActivityForResult(intent,
                500);
          }
      }

			} else {
	      Intent action = new Intent(owner.activity, SelectPhotoActivity.class);
        int count = owner.maxImages;
        int pickedCount = owner.images.size();

	    // A single-image helper always asks for one, because its result replaces the current
	    // image; with one image shown, count - pickedCount would be 0. Otherwise the limit is the
	    // free slots: max 9 with 4 picked gives 5.
	    if (owner.maxImages == 1){
	      action.putExtra("KEY_IMG_MAX_SIZE", 1);
	    }
	    else{
	      action.putExtra("KEY_IMG_MAX_SIZE",
                  count - pickedCount);
	    }

			if (owner.alternateRequest) {
	      if (owner.hostFragment == null) {
	        owner.activity.startActivityForResult(action,
	        		504);
	      } else {
	
	        owner.hostFragment.startActivityForResult(action,
	        		504);
	      }
			} else {
	      if (owner.hostFragment == null) {
	        owner.activity.startActivityForResult(action,
	            500);
	      } else {
	
	        owner.hostFragment.startActivityForResult(action,
	            500);
	      }
			}

    }
  }
}
