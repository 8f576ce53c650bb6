/*
 * Static name-to-activity registry: adding under an existing name replaces the previous activity,
 * and an unknown name gives null.
 */
package com.apps.base.utils;

import android.app.Activity;

import java.util.HashMap;

/**
 * Remembers the latest instance of an activity by name.
 */
public class NewActivityManagerTool {
    private static HashMap<String, Activity> activities = new HashMap<>();

    public static Activity getNewActivityInstantiation(String name) {
        return activities.get(name);
    }

    public static void addActivityInstantiation(String name, Activity activity) {
        activities.put(name, activity);
    }
}
