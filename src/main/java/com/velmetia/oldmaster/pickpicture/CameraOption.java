/*
 * Sheet item handler that starts the camera capture intent with a timestamped output file and
 * stores that file's path on the shared helper, so the camera result can find the photo
 * afterwards. The request code depends on the helper's alternateRequest flag. The intent is
 * launched from the host fragment when one is set, and from the activity otherwise.
 */
package com.velmetia.oldmaster.pickpicture;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.velmetia.oldmaster.utils.Logger;
import com.velmetia.oldmaster.utils.OnSheetItemClickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sheet选择事件监听器，调用系统相机并返回
 */
class CameraOption implements OnSheetItemClickListener {
    final ImagePickHelper owner;

    CameraOption(ImagePickHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int which) {
      Intent takePhoto = new Intent(
          MediaStore.ACTION_IMAGE_CAPTURE);

      File sdcard=new File(Environment.getExternalStorageDirectory()+"/oldMaster/pictures");
      owner.cropOutputPath = "";


      if (!sdcard.exists()){
        // mkdirs creates the pictures directory and its missing parents (oldMaster).
        sdcard.mkdirs();
      }

      SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
      // The name comes from the current time to the second, so two captures within the same second
      // share one path.
      owner.fileName =  sDateFormat.format(new Date()) + ".jpg";

      File file = new File(sdcard,owner.fileName);

      if (file != null) {
        owner.cameraPhotoPath = file.getPath();
      }

      Logger.debug(owner.logTag, "mTempCamaraPictruePath = "
          + owner.cameraPhotoPath);
		  // The camera writes the image to this file, so the camera branch of onActivityResult
		  // reads cameraPhotoPath rather than the result intent.
		  takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			// 505 belongs to the alternate code set (504 to 507) and 501 to the default set (500
			// to 503). onActivityResult routes both codes to the same camera branch.
			if (owner.alternateRequest) {
	      if (owner.hostFragment == null) {
	        owner.activity.startActivityForResult(takePhoto,
	        		505);
	      } else {
	
	        owner.hostFragment.startActivityForResult(takePhoto,
	        		505);
	      }
			} else {
	      if (owner.hostFragment == null) {
	        owner.activity.startActivityForResult(takePhoto,
	            501);
	      } else {
	
	        owner.hostFragment.startActivityForResult(takePhoto,
	            501);
	      }
			}
    }
  }
