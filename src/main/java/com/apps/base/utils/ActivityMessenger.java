/*
 * showMessage takes a message and an activity but has an empty body, so calling it does nothing.
 */
package com.apps.base.utils;

import android.app.Activity;

public class ActivityMessenger {
    public static void showMessage(String msg, Activity activity) {
    }
}
