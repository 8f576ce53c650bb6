// Stand-in for the maker's logging helper com.scbc.SLog (not served): writes to android.util.Log.
package com.scbc;

import android.util.Log;

public class SLog {

    private static final String TAG = "SLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
