/*
 * Lazily created singleton that configures the shared Universal Image Loader once and offers three
 * display calls that differ only in their placeholder images. The private constructor runs
 * initLoader. That sizes the memory cache from the app's memory class, points the disk cache at an
 * app-specific directory and initializes the library's ImageLoader singleton. Every display method
 * then hands the loader a DisplayImageOptions freshly built for that call.
 */
package com.velmetia.oldmaster.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.app.MyApplication;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderManager {

	private String TAG = ImageLoaderManager.class.getSimpleName();
	private static ImageLoaderManager instance;
	/**
	 * A relative name that StorageUtils.getOwnCacheDirectory resolves against the application
	 * context.
	 */
	private static String cacheDirName = "keyi/cache";
	private ImageLoader imageLoader;

	private ImageLoaderManager() {
		initLoader();
	}

	/**
	 * The check is not synchronized. The first call must come after MyApplication exists, because
	 * initLoader reads it.
	 */
	public static ImageLoaderManager getInstance() {
		if (instance == null) {
			instance = new ImageLoaderManager();
		}

		return instance;
	}

	/**
	 * Same as the default options except that the loading image comes from drawableId; an empty
	 * URI or a failure still shows ic_error. RGB_565 uses two bytes per pixel instead of four, and
	 * IN_SAMPLE_INT decodes at an integer subsample of the source size.
	 */
	private DisplayImageOptions buildOptionsWithPlaceholder(int drawableId) {
		return new DisplayImageOptions.Builder().showImageOnLoading(drawableId).showImageForEmptyUri(R.drawable.ic_error)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0).resetViewBeforeLoading(false).build();
	}

	private void displayImage(ImageView image, String pathOrUrl,
			DisplayImageOptions options) {
		imageLoader.displayImage(pathOrUrl, image, options);
	}

	private void initLoader() {

		File cacheDir = StorageUtils.getOwnCacheDirectory(MyApplication
				.getInstance().getApplicationContext(), cacheDirName);

		Logger.debug(TAG, "cacheDir = " + cacheDir.toString());

		// 获取软件可以使用的最大内存
		int memClass = ((ActivityManager) MyApplication.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		int memClassLimit = 64; // 这里设定64M
		// Caps the memory class at 64 MB and takes an eighth: 48 gives 48*1024*1024/8 = 6291456
		// bytes, and a device reporting 128 is capped to 64, which gives 8 MB.
		int maxMemSize = (memClass > memClassLimit ? memClassLimit : memClass)
				* 1024 * 1024 / 8; // 取可用内存的1/8（字节）

		// 动态获取CPU的核心数(用于启动线程数目设定)
		int processors = Runtime.getRuntime().availableProcessors();

		// The thread pool matches the core count, the disk cache is an UnlimitedDiskCache on
		// cacheDir, and the downloader uses a 5000 ms connect and 25000 ms read timeout. LIFO is
		// set twice with the same value, so newest requests are served first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MyApplication
				.getInstance().getApplicationContext())
				.memoryCacheExtraOptions(512, 512) // 缓存在内存的图片尺寸（一般设定成屏幕尺寸）
				.threadPoolSize(processors) // 线程池里面的线程个数（一般设定是CPU个数）
				.threadPriority(3) // 线程优先级
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache()) // 内存缓存策略
				.memoryCacheSize(maxMemSize) // 缓存到内存的最大数据
				.diskCacheSize(80 * 1024 * 1024) // 磁盘缓存（字节单位）
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO) // 设置图片下载和显示的工作队列排序
				.diskCacheFileCount(100)
				.diskCache(new UnlimitedDiskCache(cacheDir)) // 磁盘缓存目录
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(MyApplication
								.getInstance().getApplicationContext(), 5000,
								25000)).tasksProcessingOrder(QueueProcessingType.LIFO) // 任务排序规则，LIFO后进先出
				.build();

		// init must run before any displayImage call on the library singleton; this constructor
		// path guarantees that for calls made through this class.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);

	}

	private DisplayImageOptions buildDefaultOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_error)
				.showImageForEmptyUri(R.drawable.ic_error)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0).resetViewBeforeLoading(false).build();

	}

	/**
	 * Uses grid_fail_picture for the loading, empty and failed states alike.
	 */
	private DisplayImageOptions buildFallbackOptions() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.grid_fail_picture)
				.showImageForEmptyUri(R.drawable.grid_fail_picture).showImageOnFail(R.drawable.grid_fail_picture).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0).resetViewBeforeLoading(false).build();
	}

	/**
	 * A new options object is built on every call rather than reused.
	 */
	public void display(String pathOrUrl, ImageView image) {
		imageLoader.displayImage(pathOrUrl, image, buildDefaultOptions());
	}

	public void displayWithPlaceholder(String pathOrUrl, ImageView image,
			int drawableId) {
		imageLoader.displayImage(pathOrUrl, image, buildOptionsWithPlaceholder(drawableId));
	}

	/**
	 * Goes through the private displayImage helper, which only reorders the arguments.
	 */
	public void displayFallback(String pathOrUrl, ImageView image) {
		displayImage(image, pathOrUrl, buildFallbackOptions());
	}
}
