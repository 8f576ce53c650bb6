package com.apps.base.utils;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Album art of a song, and saving a picture to a file that the media server can hand out.
 */
public class MusicUtils {
    private static final MusicUtils INSTANCE = new MusicUtils();
    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    public static MusicUtils getInstance() {
        return INSTANCE;
    }

    /** The album's cover, or null when there is none. */
    public Bitmap getArtwork(Context context, long songId, long albumId, boolean allowDefault) {
        // Looked up by album id only; any failure, including a missing cover, gives null, as does
        // undecodable data.
        try (InputStream in = context.getContentResolver().openInputStream(ContentUris.withAppendedId(ALBUM_ART, albumId))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the bitmap as a JPEG named after the item into the cache folder; null without a bitmap. */
    public File getFile(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) return null;
        // name is used as the file name as it is, so it must not contain "/"; an existing file of
        // that name is overwritten.
        File file = new File(context.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
