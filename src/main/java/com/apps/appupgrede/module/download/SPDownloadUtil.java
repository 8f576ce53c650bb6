/*
 * Stores long values in a private SharedPreferences file through one lazily created instance;
 * DownloadModule uses it to keep download progress and total length between runs.
 */
package com.apps.appupgrede.module.download;

import android.content.Context;
import android.content.SharedPreferences;

public class SPDownloadUtil {
    private static SharedPreferences mSharedPreferences;
    private static SPDownloadUtil instance;
    public static final String PROGRESS = "progress";
    public static final String TOATL_LENGTH = "toatl_length";

    private SPDownloadUtil() {
    }

    /**
     * The context is used only when the instance is first created, and later calls ignore it.
     */
    public static SPDownloadUtil getInstance(Context context) {
        if (mSharedPreferences == null || instance == null) {
            synchronized (SPDownloadUtil.class) {
                if (mSharedPreferences == null || instance == null) {
                    instance = new SPDownloadUtil();
                    mSharedPreferences = context.getSharedPreferences("downloadSp", Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    public void clear() {
        mSharedPreferences.edit().clear().apply();
    }

    public long get(String name, long defaultValue) {
        return mSharedPreferences.getLong(name, defaultValue);
    }

    public void save(String name, long messge) {
        // apply writes to disk asynchronously, but the new value is visible to get at once.
        mSharedPreferences.edit().putLong(name, messge).apply();

    }
}
