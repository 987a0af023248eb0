/*
 * Keeps the list of picked images, draws them as a grid of thumbnails in the given container, and
 * drives picking from camera, gallery or the multi-select page, optionally followed by a system
 * crop. The listener classes in this package reach into its package-private fields and methods.
 * The sheet options start activities with request codes, and the host forwards results to
 * onActivityResult, which crops or adds the image and then calls refreshViews. refreshViews also
 * starts an upload for each new image and a polling timer that runs LoadCheckTask. A host fragment
 * set with setFragment receives the launched activities' results instead of the activity.
 */
package com.velmetia.oldmaster.pickpicture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.app.MyApplication;
import com.velmetia.oldmaster.utils.ActionSheetDialog;
import com.velmetia.oldmaster.utils.DisplayUtils;
import com.velmetia.oldmaster.utils.FileInfo;
import com.velmetia.oldmaster.utils.ImageUploader;
import com.velmetia.oldmaster.utils.Logger;
import com.photoUtils.localAlbum.bean.PhotoInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 图片处理类，支持图片多选、裁剪，
 * 支持的裁剪的比例为1*1或16*9，宽比例模式会有不同View 
 * 
 * 
 */
@SuppressLint("HandlerLeak")
public class ImagePickHelper {
  /**
   * Holds one horizontal row per four thumbnails, and refreshViews rebuilds it from scratch on
   * every call.
   */
  protected LinearLayout container;
  //from surrounding
  Activity activity;
  Fragment hostFragment;
  /**
   * Absolute path of the wide crop's output file. It is also handed to BitmapUtils.saveBitmap in
   * the square-crop path, and CameraOption empties it before each capture.
   */
  String cropOutputPath;
  
  //from system
  boolean cropEnabled;
  /**
   * Compact mode selects the compact item layout and add icon, and it takes precedence over
   * wideAspect for the layout but not for the crop ratio.
   */
  private boolean compactMode = false;
  /**
   * Passed to ImageUploader for every new image, and empty until setUploadUrl is called.
   */
  private String uploadUrl = "";
  /**
   * Picked images in display order. Each image's index is the tag of its remove button, and most
   * changes lock on this list.
   */
  ArrayList<FileInfo> images;
  /**
   * Set by CameraOption to the file the camera writes, and read back when the camera result
   * arrives.
   */
  String cameraPhotoPath = "";
  String fileName;
  /**
   * Optional: every cancel path checks it for null before calling onCancelled.
   */
  PickCallback callback;

  //UI
  @SuppressLint("HandlerLeak")
  Handler handler;
  private ActionSheetDialog sheetDialog;
  
  // 最大接收图片数量
  int maxImages;
  /**
   * Thumbnails per row in refreshViews.
   */
  private final int columnCount = 4; 

  private final int modeDefault = 0;
  private final int modeChoose = 1;
  /**
   * Switches every launch to the second set of request codes, 504 to 507 instead of 500 to 503;
   * onActivityResult accepts both sets.
   */
  boolean alternateRequest = false;
  
  // 是否考虑比例显示
  private boolean wideAspect = false;

  // 轮询用计时器
  private Timer pollTimer;
  /**
   * Both fields are null while no poll runs, and startPolling schedules only when the timer is
   * null, so repeated calls share one timer.
   */
  private TimerTask pollTask;

	final String logTag = ImagePickHelper.class.getSimpleName();

	@SuppressLint("InflateParams")
	public ImagePickHelper(Activity activity, LinearLayout container,
                         int maxImages) {
    // The image list starts empty, and nothing is drawn until refreshViews is called.
    handler = new PickHandler(this);
    this.images = new ArrayList<>();
		this.activity = activity;
		this.container = container;
		this.maxImages = maxImages;
	}

  /**
   * 获取已经添加的图片数量
   *
   */
  public int getCount() {
    return images.size();
  }

  /**
   * 添加一系列图片资源
   *
   */
  private void addAllImages(ArrayList<FileInfo> infos) {
    synchronized (images) {
      // A null list leaves the images unchanged.
      if (infos != null) {
        Logger.debug(logTag, "addAllImageResult");
        images.addAll(infos);
      }
    }
  }

  /**
   * 更改图片资源
   *
   */
  private void setImages(ArrayList<FileInfo> infos) {
    synchronized (infos) {
      images.clear();
      images.addAll(infos);
    }
  }

  /**
   * 添加一张图片,同步
   *
   */
  void addImage(FileInfo info) {
    synchronized (images) {
      images.add(info);
    }
  }

  /**
   * 更改为单张图片,同步
   *
   */
  void setSingleImage(FileInfo info) {
    synchronized (images) {
      images.clear();
      images.add(info);
    }
  }

  /**
   * 移除一张图片
   *
   */
  void removeImage(int position) {
    synchronized (images) {
      // An index at or past the end is ignored.
      if (position < images.size()) {
        images.remove(position);
      }
    }
  }

  /**
   * 清楚选择的全部图片
   *
   */
  public void clearImages() {
    synchronized (images) {
      images.clear();
      refreshViews();
    }
  }

  /**
   * 始终返回false
   *
   */
  final boolean checkPath(String path) {
		if (TextUtils.isEmpty(path)) {
		}
		return false;
	}

  /**
   * 开始裁剪图片,宽比例模式会裁剪成16:9，否则裁剪成1:1
   *
   */
	public void startCrop(Uri uri, int code) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// The 16:9 mode asks for a 750x422 output, about 750*9/16; square mode asks for 150x150.
		if (wideAspect) {
			intent.putExtra("aspectX", 16);
			intent.putExtra("aspectY", 9);
			intent.putExtra("outputX", 750);
			intent.putExtra("outputY", 422);
		} else {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
		}

    // Wide crops are written to a new pub_ file under oldMaster and read back through
    // cropOutputPath. Square crops instead ask for the bitmap in the result's data extra, which
    // onBitmapResult reads.
    if (wideAspect) {
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
			fileName = "pub_" + sDateFormat.format(new Date()) + ".jpg";

			File file = new File(Environment.getExternalStorageDirectory()
					+ "/oldMaster/" + fileName);
			if (file != null) {
        cropOutputPath = file.getAbsolutePath();
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			}
		} else {
			intent.putExtra("return-data", true);
		}

		// Launching from the fragment delivers the result to the fragment's onActivityResult
		// instead of the activity's.
		if (this.hostFragment == null) {
			activity.startActivityForResult(intent, code);
		} else {

			this.hostFragment.startActivityForResult(intent, code);
		}
	}

  /**
   * 从Activity环境更改为Fragment环境
   *
   */
	public void setFragment(Fragment fragment) {
		// Set this before showSheet so that launches and results go through the fragment.
		this.hostFragment = fragment;
	}

  /**
   * 设置回调
   *
   */
	public void setCallback(PickCallback callback) {
		this.callback = callback;
	}

  /**
   * 设置宽比例（16:9）模式
   *
   */
	public void setWideAspect(Boolean wideAspect) {
    this.wideAspect = wideAspect;
	}
	
  /**
   * 设置是否使用另一组请求码
   *
   */
	public void setAlternateRequest(Boolean anotherRequest) {
		this.alternateRequest = anotherRequest;
	}

  /**
   * 设置上传地址
   *
   */
	public void setUploadUrl(String url) {
		this.uploadUrl = url;
	}

  /**
   * 设置简化模式
   *
   */
	public void setCompactMode(boolean compact) {
		this.compactMode = compact;
	}

  /**
   * 设置是否裁剪图片
   *
   */
	public void setCropEnabled(boolean cropEnabled) {
		this.cropEnabled = cropEnabled;
	}

  /**
   * 非空时启动后台任务处理给定的地址
   *
   */
	public void loadImage(String source) {
		// A null or empty source does nothing; otherwise ImageDownloadTask runs with this helper.
		if (!TextUtils.isEmpty(source)) {
			new ImageDownloadTask(this, source).execute();
		}
	}

  /**
   * 显示Sheet，用于选择本地或拍照的图片
   *
   */
  @SuppressLint("SimpleDateFormat")
	public void showSheet() {
		// The dialog is built once and reused. Its items hold this helper and read flags such as
		// cropEnabled at tap time, so later setter calls still take effect.
		if (sheetDialog == null) {
			sheetDialog = new ActionSheetDialog(activity)
			.builder()
			.setCancelable(false)
			.setCanceledOnTouchOutside(true)

			.addSheetItem(MyApplication.getInstance()
					.getString(R.string.pics_from_PhotoAlbum),
					ActionSheetDialog.SheetItemColor.Blue, new GalleryOption(this))

			.addSheetItem(MyApplication.getInstance().getString(
					R.string.pics_from_Camera),
					ActionSheetDialog.SheetItemColor.Blue, new CameraOption(this));
		}

		sheetDialog.show();
	}

  /** 处理选图、拍照与裁剪页面返回的结果 */
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug(logTag, "requestCode = " + requestCode);
		Logger.debug(logTag, "resultCode = " + resultCode);
		Logger.debug(logTag, "data = " + data);

		// Returns false for codes it does not own and for a missing gallery result or camera file.
		// Every code it handles returns true, even when an empty crop result only reports a
		// cancel.
		switch (requestCode) {

		// Gallery or multi-select result. With cropping on, the picked Uri goes to startCrop with
		// the matching crop code (502, or 506 when alternate); without it, the list from
		// SelectPhotoActivity is read.
		case 500:
		case 504:
      if (data == null) {
        if (callback != null) {
          callback.onCancelled();
        }
        return false;
      }

      if (cropEnabled) {
        if (alternateRequest) {
          startCrop(data.getData(),
              506);
        } else {
          startCrop(data.getData(),
              502);
        }
			} else {
        handlePickResult(data);
			}
			break;

		// Camera result: the photo is read from cameraPhotoPath, not from data, and a missing file
		// counts as a cancel.
		case 501:
		case 505:
			if (cropEnabled) {
				File temp = new File(cameraPhotoPath);

				if (!temp.exists()) {
	        if (callback != null) {
	          callback.onCancelled();
	        }
					return false;
				}

				if (alternateRequest) {
					startCrop(Uri.fromFile(temp),
							507);
				} else {
        startCrop(Uri.fromFile(temp), 503);
			}
			} else {

        handleCameraOutput();
			}
			break;

		// Crop result for both sources. Wide crops are read from the file at cropOutputPath, and
		// square crops come back as a bitmap in data.
		case 502:
		case 503:
		case 506:
		case 507:
			if (wideAspect) {
				if (!TextUtils.isEmpty(cropOutputPath)) {
          handleCropOutput();
				} else {
					if (callback != null) {
						callback.onCancelled();
					}
				}
			} else {
				if (data == null) {
					if (callback != null) {
						callback.onCancelled();
					}
					return false;
				}

        onBitmapResult(data);
			}

			break;

		default:
			return false;
		}

    return true;
	}

  /**
   * Saves the bitmap from the data extra to a file and adds it, or replaces the only image when
   * maxImages is 1. A failure while saving reports a cancel, and a result with no extras does
   * nothing.
   */
  private void onBitmapResult(Intent data) {
    Bundle extras = data.getExtras();
    if (extras != null) {
      Bitmap photo = extras.getParcelable("data");
      try {
				String path = BitmapUtils.saveBitmap(photo, cropOutputPath,
						"temp.jpg");

        File file = new File(path);

        if (maxImages == 1) {
          setSingleImage(new FileInfo(file));
        } else {
          addImage(new FileInfo(file));
        }

        refreshViews();

      } catch (Exception e) {
        if (callback != null) {
          callback.onCancelled();
        }
        e.printStackTrace();
      }
    }
  }

  /**
   * Adds the captured file without cropping, or replaces the only image when maxImages is 1.
   */
  private void handleCameraOutput() {
    File temp = new File(cameraPhotoPath);

    if (!temp.exists()) {
      if (callback != null) {
        callback.onCancelled();
      }
      return;
    }

    if (maxImages == 1) {
      setSingleImage(new FileInfo(temp));
    } else {
      addImage(new FileInfo(temp));
    }

    refreshViews();
  }

  /**
   * Adds the wide crop's output file, or reports a cancel if the crop wrote nothing.
   */
  private void handleCropOutput() {
				File temp = new File(cropOutputPath);
				if (temp.exists()) {
          if (maxImages == 1) {
            setSingleImage(new FileInfo(temp));
          } else {
            addImage((new FileInfo(temp)));
          }

					refreshViews();

				} else {
					if (callback != null) {
						callback.onCancelled();
					}
				}
  }

  private void handlePickResult(Intent data) {
		// Reads the PhotoInfo list that SelectPhotoActivity returns under RESULT_PHOTOS_LIST and
		// turns each absolute path into a FileInfo.
		@SuppressWarnings("unchecked")
		ArrayList<PhotoInfo> photos = (ArrayList<PhotoInfo>) data
				.getSerializableExtra("RESULT_PHOTOS_LIST");
		
    if (photos != null) {
      int size = photos.size();

      ArrayList<FileInfo> imageInfos = new ArrayList<>();

      for (int j = 0; j < size; j++) {
        File file = new File(photos.get(j)
            .getPath_absolute());
        imageInfos.add(new FileInfo(file));
			}

      if (maxImages == 1) {
        setImages(imageInfos);
      } else {
        addAllImages(imageInfos);
      }
		}

    // The grid is redrawn even when no list came back.
    refreshViews();
	}

	@SuppressLint({ "CutPasteId", "InflateParams" })
	public void refreshViews() {
		// Every call discards and re-inflates all thumbnails, so only state kept in FileInfo
		// survives a refresh.
		container.removeAllViews();

		int size = images.size();
		int lineCount = 0;
		
		// Ceiling division: 9 images give 9/4+1 = 3 rows, and 8 give 2.
		if (size % columnCount == 0) {
			lineCount = size / columnCount;
		} else {
			lineCount = size / columnCount + 1;
		}

		for (int i = 0; i < lineCount; i++) {
			LinearLayout linearLayout = new LinearLayout(activity);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setLayoutParams(params);
			container.addView(linearLayout);

			int itemCount = 0;
			// Only the last row can be partial; with 9 images, row 2 holds 9 - 2*4 = 1.
			if (i < lineCount - 1) {
				itemCount = columnCount;
			} else {
				itemCount = size - i * columnCount;
			}

      boolean allReady = true;

			for (int j = 0; j < itemCount; j++) {
        FileInfo fileInfo = images.get(i *columnCount + j);
        File file = fileInfo.getFile();

        // Images whose file is gone are skipped but keep their index, so the remove tags stay
        // aligned with the list.
        if (fileInfo == null || !file.exists())
					continue;

				View child;
				if (compactMode) {
					child = LayoutInflater.from(activity).inflate(
							R.layout.image_compact_item, null);
				} else if (wideAspect) {
					child = LayoutInflater.from(activity).inflate(
							R.layout.image_large_item, null);
				} else {
					child = LayoutInflater.from(activity).inflate(
							R.layout.image_small_item, null);
				}

				linearLayout.addView(child);

				ImageView imageView = (ImageView) child.findViewById(R.id.thumb);
				// In single-image mode, tapping the picture reopens the sheet to replace it, and
				// the remove button is hidden below.
				if (maxImages == 1) {
					imageView.setOnClickListener(new SheetOpenListener(this));
				}

        try {
					// A failure here is caught and skips only the bitmap and upload steps for this
					// item; its remove button is still set up.
					Bitmap bitmap = BitmapUtils.decodeScaledBitmap(file.getAbsolutePath(), 500);
					imageView.setImageBitmap(bitmap);

					if (wideAspect) {
						ViewGroup.LayoutParams lp = imageView.getLayoutParams();
						lp.width = DisplayUtils.getScreenWidth(activity);
						// Full screen width at 16:9 with integer division: 1080 wide gives 607
						// high.
						lp.height = lp.width * 9 / 16;
						imageView.setLayoutParams(lp);
					}

          // The file is marked finished before uploadImage, so a later refresh does not start it
          // again. The row then starts polling.
          if (!fileInfo.isAvailable() && !fileInfo.isFinished()) {
						allReady = false;
            fileInfo.setFinished(true);
            imageView.setTag(fileInfo);
						uploadImage(imageView);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				ImageView removeImageView = (ImageView) child
						.findViewById(R.id.remove_btn);
				if (maxImages == 1) {
					removeImageView.setVisibility(View.GONE);
				} else {
					removeImageView.setVisibility(View.VISIBLE);
				}
				// The image's list index, read back by RemoveImageListener.
				removeImageView.setTag(i * columnCount + j);
        removeImageView.setOnClickListener(new RemoveImageListener(this));
			}

			// Checked per row, so each row with a new upload calls startPolling, which still
			// creates at most one timer.
			if (!allReady) {
				startPolling();
			}
		}

		// The add tile appears only while fewer than maxImages are picked. When size is a multiple
		// of four, including zero, the last row is full or missing, so the tile starts a new row;
		// otherwise it joins the last row.
		if (size < maxImages) {
			View child;

			if (compactMode) {
				child = LayoutInflater.from(activity).inflate(
						R.layout.image_compact_item, null);
			} else if (wideAspect) {
				child = LayoutInflater.from(activity).inflate(
						R.layout.image_large_item, null);
			} else {
				child = LayoutInflater.from(activity).inflate(
						R.layout.image_small_item, null);
			}

			ImageView imageView = (ImageView) child.findViewById(R.id.thumb);
			ImageView removeImageView = (ImageView) child
					.findViewById(R.id.remove_btn);
			removeImageView.setVisibility(View.GONE);

			if (compactMode) {
				imageView.setImageResource(R.drawable.btn_add_image);
			} else if (wideAspect) {
				imageView.setImageResource(R.drawable.btn_add_image_2);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = DisplayUtils.getScreenWidth(activity);
        lp.height = lp.width * 9 / 16;
        imageView.setLayoutParams(lp);
			} else {
				imageView.setImageResource(R.drawable.btn_add_image_small);
			}

      imageView.setOnClickListener(new AddImageListener(this));

			if (size % columnCount == 0) {
				LinearLayout linearLayout = new LinearLayout(activity);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setLayoutParams(params);
				container.addView(linearLayout);

				linearLayout.addView(child);
			} else {
				LinearLayout last = (LinearLayout) container.getChildAt(container
						.getChildCount() - 1);
				last.addView(child);
			}
		}
	}

	private void startPolling() {
		// Runs LoadCheckTask on a background Timer thread at once and then every 200 ms until
		// stopPolling cancels it.
		if (pollTimer == null) {
			pollTimer = new Timer();
			pollTask = new LoadCheckTask(this);
			pollTimer.schedule(pollTask, 0, 200);
		}
	}

	final void stopPolling() {
		// Both are cancelled and nulled so that a later startPolling builds a fresh timer, because
		// a cancelled Timer cannot schedule again.
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		
		if (pollTask != null){
			pollTask.cancel();
			pollTask = null;
		}
	}

	/**
	 * Joins each image's getName() with commas, such as a.jpg,b.jpg, and returns an empty string
	 * when nothing is picked.
	 */
	public String getImagePaths() {
  	String paths = "";
    int size = getCount();
    Logger.debug(logTag, "size = " + size);
    for (int i = 0; i < size; i++) {
      paths += images.get(i).getName() + ",";
  	}

    if (paths.length() > 0)
      paths = paths.substring(0, paths.length() - 1);
    return paths;
	}

  private synchronized void uploadImage(ImageView imageView) {
    // The FileInfo comes from the view's tag, and ImageUploadCallback is given both this helper
    // and the view.
    FileInfo fileInfo = (FileInfo) imageView.getTag();
		ImageUploadCallback callback = new ImageUploadCallback(this, imageView);
		ImageUploader.getInstance().startUpload(fileInfo, uploadUrl, callback);
	}
}
