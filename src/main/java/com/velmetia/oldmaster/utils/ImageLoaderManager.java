package com.velmetia.oldmaster.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.app.MyApplication;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.d_2;

import java.io.File;

public class ImageLoaderManager {

	private String TAG = ImageLoaderManager.class.getSimpleName();
	private static ImageLoaderManager instance;
	private static String cacheDirName = "keyi/cache";
	private com.nostra13.universalimageloader.core.g imageLoader;

	private ImageLoaderManager() {
		initLoader();
	}

	/**
	 * Created on the first call and reused, so the loader configuration is built once and kept.
	 */
	public static ImageLoaderManager getInstance() {
		if (instance == null) {
			instance = new ImageLoaderManager();
		}

		return instance;
	}

	/**
	 * Uses the caller's drawable only for the first slot. The other two slots use ic_error.
	 */
	private d_2 buildOptionsWithPlaceholder(int drawableId) {
		return new com.nostra13.universalimageloader.core.f().a(drawableId).b(R.drawable.ic_error)
				.c(R.drawable.ic_error).b(true).d(true).e(true)
				.a(ImageScaleType.IN_SAMPLE_INT)
				.a(Bitmap.Config.RGB_565).d(0).a(false).a();
	}

	private void displayImage(ImageView image, String pathOrUrl,
			d_2 options) {
		imageLoader.a(pathOrUrl, image, options);
	}

	private void initLoader() {

		File cacheDir = com.nostra13.universalimageloader.b.h.a(MyApplication
				.getInstance().getApplicationContext(), cacheDirName);

		Logger.debug(TAG, "cacheDir = " + cacheDir.toString());

		// 获取软件可以使用的最大内存
		int memClass = ((ActivityManager) MyApplication.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		int memClassLimit = 64; // 这里设定64M
		// Uses the memory class in MB, capped at 64, converted to bytes and divided by 8. 48 gives
		// 6291456 bytes, and 128 is capped to 64, giving 8388608.
		int maxMemSize = (memClass > memClassLimit ? memClassLimit : memClass)
				* 1024 * 1024 / 8; // 取可用内存的1/8（字节）

		// 动态获取CPU的核心数(用于启动线程数目设定)
		int processors = Runtime.getRuntime().availableProcessors();

		com.nostra13.universalimageloader.core.h config = new com.nostra13.universalimageloader.core.j(MyApplication
				.getInstance().getApplicationContext())
				.a(512, 512) // 缓存在内存的图片尺寸（一般设定成屏幕尺寸）
				.a(processors) // 线程池里面的线程个数（一般设定是CPU个数）
				.b(3) // 线程优先级
				.a()
				.a(new com.nostra13.universalimageloader.a.b.a.c()) // 内存缓存策略
				.c(maxMemSize) // 缓存到内存的最大数据
				.d(80 * 1024 * 1024) // 磁盘缓存（字节单位）
				.a(new com.nostra13.universalimageloader.a.a.b.c())
				.a(QueueProcessingType.LIFO) // 设置图片下载和显示的工作队列排序
				.e(100)
				.a(new com.nostra13.universalimageloader.a.a.a.b(cacheDir)) // 磁盘缓存目录
				.a(d_2.t())
				.a(new com.nostra13.universalimageloader.core.download.a(MyApplication
								.getInstance().getApplicationContext(), 5000,
								25000)).a(QueueProcessingType.LIFO) // 任务排序规则，LIFO后进先出
				.b();

		imageLoader = com.nostra13.universalimageloader.core.g.a();
		imageLoader.a(config);

	}

	/**
	 * Uses ic_error in all three slots. A new options object is built on every call.
	 */
	private d_2 buildDefaultOptions() {
		return new com.nostra13.universalimageloader.core.f()
				.a(R.drawable.ic_error)
				.b(R.drawable.ic_error)
				.c(R.drawable.ic_error).b(true).d(true).e(true)
				.a(ImageScaleType.IN_SAMPLE_INT)
				.a(Bitmap.Config.RGB_565).d(0).a(false).a();

	}

	/**
	 * Same as the default options, but with grid_fail_picture in every slot.
	 */
	private d_2 buildFallbackOptions() {
		return new com.nostra13.universalimageloader.core.f().a(R.drawable.grid_fail_picture)
				.b(R.drawable.grid_fail_picture).c(R.drawable.grid_fail_picture).b(true).d(true)
				.e(true).a(ImageScaleType.IN_SAMPLE_INT)
				.a(Bitmap.Config.RGB_565).d(0).a(false).a();
	}

	public void display(String pathOrUrl, ImageView image) {
		imageLoader.a(pathOrUrl, image, buildDefaultOptions());
	}

	public void displayWithPlaceholder(String pathOrUrl, ImageView image,
			int drawableId) {
		imageLoader.a(pathOrUrl, image, buildOptionsWithPlaceholder(drawableId));
	}

	public void displayFallback(String pathOrUrl, ImageView image) {
		displayImage(image, pathOrUrl, buildFallbackOptions());
	}
}
