/*
 * Sets up the shared Universal Image Loader singleton with a disk cache under the app's own cache
 * directory, a weak-reference memory cache, fixed download timeouts and a custom decoder.
 * initImageLoader builds one configuration and passes it to init. It must run before the static
 * imageLoader displays anything, because the library refuses to load images until it has a
 * configuration.
 */
package com.apps.base.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderConfig {
    /**
     * Fetched when the class loads, but it cannot load images until initImageLoader has called
     * init on it.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    public static void initImageLoader(Context context) {

        // The returned directory becomes the root of the unlimited disk cache set further down.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "/my_icon/my_icon");
        String absolutePath = cacheDir.getAbsolutePath();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.memoryCacheExtraOptions(480, 800); // width, height
        config.threadPoolSize(3);
        config.threadPriority(3);

        config.denyCacheImageMultipleSizesInMemory();
        config.memoryCache(new WeakMemoryCache());
        // 4 * 1024 * 1024 caps the memory cache at 4 MB, and the next line caps the disk cache at
        // 100 * 1024 * 1024, which is 100 MB.
        config.memoryCacheSize(4 * 1024 * 1024);
        config.discCacheSize(100 * 1024 * 1024);
        config.discCacheFileNameGenerator(new Md5FileNameGenerator());
        config.tasksProcessingOrder(QueueProcessingType.FIFO);
        config.discCacheFileCount(500);
        config.discCache(new UnlimitedDiskCache(cacheDir));
        config.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
        // Downloads use a 5000 ms connect timeout and a 30000 ms read timeout.
        config.imageDownloader(new BaseImageDownloader(context, 5000, 30000));
        // The true flag goes straight to BaseImageDecoder's constructor, which treats it as its
        // logging switch.
        config.imageDecoder(new WeakReferenceCache(true));
        ImageLoaderConfiguration build = config.build();
        imageLoader.init(build);
    }
}
