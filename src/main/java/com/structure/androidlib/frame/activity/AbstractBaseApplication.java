package com.structure.androidlib.frame.activity;

import android.app.Application;
import android.content.Context;

/**
 * Base Application: keeps the application context for code that has none at hand.
 */
public class AbstractBaseApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
