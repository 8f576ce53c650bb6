/*
 * Sets up the shared Universal Image Loader singleton and shows images in ImageView widgets with
 * one of two option sets. build must run before any display call, because it initialises the
 * static loader and records the disk cache path in imageCacheDir. displayHeadImage and
 * displayPhotoImage pick their options and both go through displayImage, which handles empty URLs
 * and tags the view. displayBitmap instead loads synchronously through the same singleton.
 */
package com.apps.base.dlna;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.apps.base.R;
import com.apps.base.utils.WeakReferenceCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class HImageLoader {
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static String imageCacheDir = "";

	public static void build(Context context) {
		// The cache directory comes from StorageUtils.getOwnCacheDirectory with this relative
		// path, and its absolute path is kept for other code to read.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"/my_icon/my_icon");
		imageCacheDir = cacheDir.getAbsolutePath();
		// Three loader threads run below normal priority and take tasks in FIFO order. The memory
		// cache holds bitmaps weakly and keeps one size per image, with at most 480x800 in memory.
		// Disk files are named by the MD5 of the URL in an UnlimitedDiskCache. Downloads time out
		// after 5 s to connect and 30 s to read, and decoding goes through WeakReferenceCache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache()).memoryCacheSize(4 * 1024 * 1024)
				.discCacheSize(100 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.discCacheFileCount(500).discCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.imageDecoder(new WeakReferenceCache(true)).build();
		imageLoader.init(config);
	}

	public static DisplayImageOptions getHeadImageOptions() {
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		// Head options decode at full size with an empty BitmapFactory.Options and cache only in
		// memory. RGB_565 uses 2 bytes per pixel instead of 4. The launcher icon shows for an
		// empty URI or a failed load.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
				.displayer(new SimpleBitmapDisplayer()).decodingOptions(bfOptions)
				.imageScaleType(ImageScaleType.NONE).considerExifParams(true)
				.build();
		return options;
	}

	public static DisplayImageOptions getPhotoImageOptions() {
		// Unlike the head options, photo options also cache on disk and scale the decoded image to
		// exactly the target size.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
				.displayer(new SimpleBitmapDisplayer()).considerExifParams(true)
				.build();
		return options;
	}

	public static void displayHeadImage(String imageUrl, ImageView view) {
		displayImage(imageUrl, view, getHeadImageOptions());
	}

	private static void displayImage(String imageUrl, ImageView view,
			DisplayImageOptions options) {
		// A null or empty URL is passed as null so the loader shows the empty-URI drawable; in
		// that case the view's tag is left as it was, so it may still hold an older URL.
		if (TextUtils.isEmpty(imageUrl)) {
			imageLoader.displayImage(null, view, options);
		} else {
			view.setTag(imageUrl);
			imageLoader.displayImage(imageUrl, view, options);
		}
	}

	public static Bitmap displayBitmap(String imageUrl) {
		// Blocks the calling thread until the image is loaded or fails, reading the same singleton
		// as imageLoader.
		return ImageLoader.getInstance().loadImageSync(imageUrl);
	}

	public static void displayPhotoImage(String imageUrl, ImageView view) {
		displayImage(imageUrl, view, getPhotoImageOptions());
	}

}
