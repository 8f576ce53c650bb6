package com.apps.base.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves a picture into the phone's image gallery.
 */
public class ImageSaver {

    public static void saveBitmap(Context context, Bitmap bitmap, SaveCallback callback) {
        // The title is "IMG_" plus the current milliseconds; insertImage returns null on failure,
        // so the callback gets false, synchronously on this thread.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        callback.onSaved(uri != null);
    }
}
