/*
 * Reads and writes single values in named SharedPreferences files, reopening the file by name on
 * each call. FMApiModule keeps its first-run timestamp here, in file "screen" under key "start".
 */
package com.pelnolix.fmob.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MipiCommon {
    private Context mContext;

    public MipiCommon(Context context) {
        mContext = context;
    }

    // 读xml
    public boolean getXmlBooleanVal(String file, String node, boolean def) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences userInfo = mContext.getSharedPreferences(file, 0);
        boolean val = userInfo.getBoolean(node, def);
        return val;
    }

    /**
     * The Long default is unboxed, so a null default throws NullPointerException.
     */
    public long getXmlLongVal(String file, String node, Long def) {
        SharedPreferences userInfo = mContext.getSharedPreferences(file, 0);
        long val = userInfo.getLong(node, def.longValue());
        return val;
    }

    public String getXmlStringVal(String file, String node, String def) {
        SharedPreferences userInfo = mContext.getSharedPreferences(file, 0);
        String val = userInfo.getString(node, def);
        return val;
    }

    // 设置xml
    public void setXmlBooleanVal(String file, String node, boolean val) {
        SharedPreferences userInfo = mContext.getSharedPreferences(file, 0);
        android.content.SharedPreferences.Editor sharedata = userInfo.edit();
        sharedata.putBoolean(node, val);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        sharedata.commit();
    }

    public void setXmlLongVal(String file, String node, Long val) {
        SharedPreferences userInfo = mContext.getSharedPreferences(file, 0);
        android.content.SharedPreferences.Editor sharedata = userInfo.edit();
        sharedata.putLong(node, val);
        sharedata.commit();
    }

    public void setXmlStringVal(String file, String node, String val) {
        SharedPreferences userInfo = mContext.getSharedPreferences(file, 0);
        android.content.SharedPreferences.Editor sharedata = userInfo.edit();
        sharedata.putString(node, val);
        sharedata.commit();
    }
}
