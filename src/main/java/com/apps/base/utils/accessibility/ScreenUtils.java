/*
 * Groups the framework view ID strings for title and summary text, next to a method taking an
 * accessibility node and such an ID.
 */
package com.apps.base.utils.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class ScreenUtils {
    public static class screenId{
        public static final String TITLE_ID="android:id/title";
        public static final String SUMMARY_ID="android:id/summary";
    }

    public void fingTextByID(AccessibilityNodeInfo nodeInfo, String screenID){

    }
}
