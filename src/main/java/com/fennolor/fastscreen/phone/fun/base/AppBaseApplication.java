/*
 * Runs the app-wide start-up once per process. In order, it runs the base class set-up, stores the
 * app context, initialises both network clients and xUtils, and restores CastCentral's cast state
 * last.
 */
package com.fennolor.fastscreen.phone.fun.base;

import app.net.ApiClient;

import com.apps.base.api.NetWorkManager;
import com.apps.cast.CastCentral;
import com.apps.base.utils.ApplicationUtils;
import com.fennolor.fastscreen.phone.BuildConfig;
import com.structure.androidlib.frame.activity.AbstractBaseApplication;

import org.xutils.x;

/**
 * The app's Application: the set-up the screens and services rely on.
 */
public class AppBaseApplication extends AbstractBaseApplication {
    /**
     * The build flavor, readable anywhere through this static field.
     */
    public static String channelName = BuildConfig.FLAVOR;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationUtils.setAppContext(this);
        NetWorkManager.getInstance().init();
        ApiClient.getInstance().init();
        x.Ext.init(this);
        CastCentral.getInstance().restore(this);
    }
}
