// Stand-in for the local album library's com.photoUtils.localAlbum.common.LocalImageLoader:
// finds the device's images through MediaStore and loads their thumbnails off the main thread,
// holding new loads while the grid scrolls (pause/resume).
package com.photoUtils.localAlbum.common;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import com.photoUtils.localAlbum.bean.AlbumInfo;
import com.photoUtils.localAlbum.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalImageLoader {
	private static final int THUMB_SIZE = 200;
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final LruCache<String, Bitmap> cache = new LruCache<>(60);
	private static final List<Runnable> held = new ArrayList<>();
	private static boolean paused;

	/** The device's images grouped by folder, newest first, in folder order of first appearance. */
	public static List<AlbumInfo> queryAlbums(ContentResolver resolver) {
		Map<String, AlbumInfo> albums = new LinkedHashMap<>();
		String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					if (path == null) {
						continue;
					}
					String bucket = cursor.getString(1);
					AlbumInfo album = albums.get(bucket);
					if (album == null) {
						album = new AlbumInfo(bucket);
						albums.put(bucket, album);
					}
					album.getList().add(new PhotoInfo(path));
				}
			} finally {
				cursor.close();
			}
		}
		return new ArrayList<>(albums.values());
	}

	/** Shows the thumbnail of the file at path in view; a view reused for another path is left alone. */
	public static void display(final String path, final ImageView view) {
		view.setTag(path);
		Bitmap cached = cache.get(path);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageDrawable(null);
		submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path);
				if (bitmap == null) {
					return;
				}
				cache.put(path, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	public static synchronized void pause() {
		paused = true;
	}

	public static synchronized void resume() {
		paused = false;
		for (Runnable task : held) {
			executor.execute(task);
		}
		held.clear();
	}

	private static synchronized void submit(Runnable task) {
		if (paused) {
			held.add(task);
		} else {
			executor.execute(task);
		}
	}

	private static Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
