/*
 * Thin wrappers over android.util.Log at error and verbose level. String.valueOf turns a null
 * message into the text "null", which Log would otherwise refuse.
 */
package com.apps.moka.dlna.utils;

import android.util.Log;

/**
 * Error-level log lines of the DLNA code.
 */
public class SLog {
    private static final String TAG = "SLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
