/*
 * Wraps Firebase Remote Config in a lazily created singleton and exposes typed getters for its
 * keys. Until init's background task assigns the config object, the getters return false, 0 or an
 * empty string. After that they return the active values: the XML defaults, or fetched values once
 * a successful fetch is activated. init only goes ahead when Play services report as available.
 */
package com.pelnolix.fmob.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.pelnolix.fmob.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FireBaseCfg {
    private static final String TAG = "FireBaseCfg";
    private static FireBaseCfg instance;

    /**
     * Remote Config key names for feature switches, meant to be read through getBoolean.
     */
    public static final String sw_isSupportSubtitle = "sw_isSupportSubtitle";
    public static final String sw_isSupportMember   = "sw_isSupportMember";
    public static final String sw_isSupportSpeed = "sw_isSupportSpeed";
    public static final String sw_isSupportTrack   = "sw_isSupportTrack";

    /**
     * The single background thread on which init's setup runs.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private FireBaseCfg() {
    }

    /**
     * The instance is created inside a lock on the class, so concurrent first calls all receive
     * the same object.
     */
    public static FireBaseCfg getInstance() {
        synchronized (FireBaseCfg.class) {
            if (instance == null) {
                synchronized (FireBaseCfg.class) {
                    if (instance == null) {
                        instance = new FireBaseCfg();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when the check returns status 0; a null context or any exception from the
     * check is logged and gives false.
     */
    public static boolean onCheckGooglePlayServices(Context context)
    {
        if (context == null)
        {
            Log.e("CastPlayMedia", "Context is NULL");
            return false;
        }
        int result;
        try
        {
            result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        }
        catch (Exception ex)
        {
            Log.e("CastPlayMedia", "" + ex.getMessage());
            return false;
        }

        // 0 means Google Play services are available
        if (result == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns false until init's task assigns the config, and after that the active value for the
     * key.
     */
    public boolean getBoolean(String key) {
        if (null == mFirebaseRemoteConfig) {
            return false;
        }

        return mFirebaseRemoteConfig.getBoolean(key);
    }

    public Long getLong(String key) {
        if (null == mFirebaseRemoteConfig) {
            return 0L;
        }
        return mFirebaseRemoteConfig.getLong(key);
    }

    public String getString(String key) {
        if (null == mFirebaseRemoteConfig) {
            return "";
        }
        return mFirebaseRemoteConfig.getString(key);
    }

    /**
     * Setup runs asynchronously, so the getters can still return their fallbacks right after this
     * returns.
     */
    public void init(Context context) {
        if (mFirebaseRemoteConfig != null) {
            return;
        }

        if (!onCheckGooglePlayServices(context)) {
            return;
        }

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600)
                        .build();
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
                // fetch(300) passes a 300-second cache expiry for this call instead of the
                // 3600-second minimum set above.
                Task<Void> task = mFirebaseRemoteConfig.fetch(300);
                task.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Fetched values only take effect once activated; after a failed fetch the
                        // defaults or earlier activated values stay in use.
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activate();
                        }
                    }
                });
            }
        });

    }
}
