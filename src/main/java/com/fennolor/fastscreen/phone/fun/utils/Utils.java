package com.fennolor.fastscreen.phone.fun.utils;

import com.apps.base.common.data.AppGlobalData;

/**
 * Helpers of the phone screens.
 */
public class Utils {

    /** Clears the Google Cast connection state that AppGlobalData.clearData leaves. */
    public static void AppGlobalDataClearData() {
        AppGlobalData.isConnectedGoogleCast = false;
    }
}
