/*
 * Wraps a FirebaseAnalytics instance, obtained at construction, to log events and the current
 * screen. initFirebaseAnalytics fetches the instance again only when the flag is true, mFA is null
 * and Google Play services report SUCCESS.
 */
package com.pelnolix.fmob.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

public class fbAnalytisc {
    private String TAG = "fbAnalytisc";
    public FirebaseAnalytics mFA;
    private Boolean DEBUG = false;
    private Context mContext;

    public fbAnalytisc(Context context) {
        mContext = context;
        mFA = FirebaseAnalytics.getInstance(this.mContext);
    }

    public void initFirebaseAnalytics(Boolean bConnAnalytics) {
        if (bConnAnalytics) {
            if (mFA == null) {
                if (DEBUG)
                    Log.d(TAG, "mFA 为空！");
                if (DEBUG)
                    Log.d(TAG, "商店连接状态码：" + GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.mContext));
                // On any status other than SUCCESS, mFA stays null.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.mContext) == ConnectionResult.SUCCESS) {
                    mFA = FirebaseAnalytics.getInstance(this.mContext);
                    if (DEBUG)
                        Log.d(TAG, "服务连接成功，初始化firebase");
                } else {
                    if (DEBUG)
                        Log.d(TAG, "服务连接失败，初始化firebase");
                }
            }
        }
    }

    /**
     * Both recording methods call mFA directly, so it must be non-null.
     */
    public void recordEvent(String strItemId, Bundle bundle) {
        mFA.logEvent(strItemId, bundle);
    }

    public void recordScreen(Activity activity,
                             String screenName,
                             String screenClassOverride) {

        if (DEBUG) {
            Log.d(TAG, "recordScreen = " + screenName);
        }
        // Passes the screen name and class override for the given activity to Firebase.
        mFA.setCurrentScreen(activity, screenName, screenClassOverride);
    }
}
