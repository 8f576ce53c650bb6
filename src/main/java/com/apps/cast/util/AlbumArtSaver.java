/*
 * Writes a drawable resource as a PNG named music_album_bg.png in the app's external Pictures
 * directory, only once. If the file already exists the call returns immediately, so later calls
 * with a different resource id do not replace it.
 */
package com.apps.cast.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AlbumArtSaver {
    private static final String TAG = "AlbumArtSaver";

    public static void saveDefaultAlbumArt(Context ctx, int albumId) {
        String albumArtPath = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/music_album_bg.png";
        File file = new File(albumArtPath);
        if (file.exists()) {
            return;
        }

        FileOutputStream fOut = null;
        try {
            file.createNewFile();
            fOut = new FileOutputStream(file);
            Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), albumId);
            // PNG is lossless, so the quality value 50 has no effect. The stream is flushed and
            // closed in finally even when decoding or writing throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fOut);
        }catch(Exception e)
        {
            e.printStackTrace();
        }finally {
            try
            {
                if (fOut != null)
                {
                    fOut.flush();
                    fOut.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "绝对路径" + albumArtPath);
    }
}
