package com.structure.androidlib.frame.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts by text or string resource.
 */
public class CustomToast {

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
