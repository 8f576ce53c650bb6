/*
 * Thin wrapper over one private SharedPreferences file chosen by name. A missing string reads as
 * "", and writes use apply(), which commits asynchronously without blocking the caller.
 */
package com.apps.appupgrede.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private final SharedPreferences mSp;

    public SPUtil(Context context, String name) {
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return mSp.getString(key, "");
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }
}
