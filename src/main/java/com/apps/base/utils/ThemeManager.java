/*
 * Singleton of screen helpers. It applies a style or colour resource to an activity, reads the
 * language, night mode and layout direction from the configuration, and reports the global
 * connection flag.
 */
package com.apps.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.apps.base.common.data.AppGlobalData;

import java.util.Locale;

/**
 * Screen theming: status-bar colour or theme style, night mode, layout direction, language.
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** A style resource becomes the activity's theme; a colour resource the status-bar colour. */
    public void applyTheme(Activity activity, int resId) {
        try {
            // The resource type name decides: "style" becomes the theme, and anything else is read
            // as a status-bar colour. An id that does not resolve, or a resource that is not a
            // colour, throws NotFoundException, which is printed and ignored.
            if ("style".equals(activity.getResources().getResourceTypeName(resId))) {
                activity.setTheme(resId);
            } else {
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(resId));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void applyStatusBarColor(Activity activity, int colorRes) {
        // Takes the same path as applyTheme, so a style id passed here sets the theme instead.
        applyTheme(activity, colorRes);
    }

    public void setStatusBarColor(Activity activity, int colorRes) {
        applyTheme(activity, colorRes);
    }

    public String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** Whether the app is connected to a device (the saved device name is passed). */
    public boolean isConnected(String deviceName) {
        // The device name argument is never read; the result is
        // AppGlobalData.isConnectedDeviceFlag alone.
        return AppGlobalData.isConnectedDeviceFlag;
    }

    public static boolean isDarkTheme() {
        // Reads the system-wide configuration rather than the activity's, and masks uiMode so only
        // the night bits are compared.
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode() {
        return isDarkTheme();
    }

    public static boolean isNightMode() {
        return isDarkTheme();
    }

    public static boolean isReversedLayout() {
        // True for right-to-left default locales such as Arabic or Hebrew.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static void showTimeOut(int timeOut, TextView textView) {
        textView.setText(String.valueOf(timeOut));
    }
}
