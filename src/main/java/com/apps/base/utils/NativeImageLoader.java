/*
 * Decodes a local file into a bitmap, first as an image and, if that fails, as a video frame, then
 * hands the result to an optional callback before returning it.
 */
package com.apps.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * Loads a picture of a local file: the image itself, or a video's frame.
 */
public class NativeImageLoader {
    private static final NativeImageLoader INSTANCE = new NativeImageLoader();

    public interface NativeImageCallBack {
        void onImageLoader(Bitmap bitmap, String path);
    }

    public static NativeImageLoader getInstance() {
        return INSTANCE;
    }

    public Bitmap loadNativeImage(String path, NativeImageCallBack callBack) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // BitmapFactory returns null for files it cannot decode; the video thumbnail may also be
        // null, and that null still reaches the callback.
        if (bitmap == null) {
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        if (callBack != null) {
            callBack.onImageLoader(bitmap, path);
        }
        return bitmap;
    }
}
