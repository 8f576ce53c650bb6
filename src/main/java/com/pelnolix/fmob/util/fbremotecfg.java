/*
 * Wraps FirebaseRemoteConfig. The constructor enables developer mode and loads defaults from the
 * remote_config_defaults XML resource, so the getters return those until a fetch is activated.
 * Callers run RefreshData, call ActviteFetched in its completion callback, and then use the typed
 * getters, which read only activated or default values. fetchWelcome runs the same cycle on its
 * own and reports through toasts and a text view.
 */
package com.pelnolix.fmob.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.pelnolix.fmob.R;
import com.structure.androidlib.frame.utils.CustomToast;

public class fbremotecfg {
    /**
     * Applied to the settings only in the constructor and setmDeveloperMode.
     */
    private Boolean mDeveloperMode = true;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public fbremotecfg() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(mDeveloperMode)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

    }

    private void fetchWelcome(final Activity activity, final TextView mWelcomeTextView, final Context context, String cacheConfig) {
        Log.d("fetch", "DeveloperMode: " + mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled());
        // Cache expiration in seconds: 60 normally, and 0 in developer mode so that every call
        // goes to the network.
        long ConfigTime = 60;
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
            ConfigTime = 0;
        mFirebaseRemoteConfig.fetch(ConfigTime).addOnCompleteListener(
                activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            CustomToast.showToast(context, "Fetch Succeeded", Toast.LENGTH_SHORT);
                            // Activation happens only on success; the messages below then show
                            // either the new values or those still active.
                            mFirebaseRemoteConfig.activateFetched();
                        } else {
                            CustomToast.showToast(context, "Fetch Failed", Toast.LENGTH_SHORT);
                        }

                        CustomToast.showToast(context, mFirebaseRemoteConfig.getString("welcome_message"), Toast.LENGTH_LONG);
                        mWelcomeTextView.setText(mFirebaseRemoteConfig.getString("miles_per_hour"));

                    }
                });
    }

    public void ActviteFetched() {
        mFirebaseRemoteConfig.activateFetched();
    }

    /**
     * intervalSec is the cache expiration, so a fetch within that many seconds of the last one may
     * be served from cache. The listener receives the raw task and must call ActviteFetched
     * itself.
     */
    public void RefreshData(int intervalSec, OnCompleteListener onCompleteListener) {
        mFirebaseRemoteConfig.fetch(intervalSec).addOnCompleteListener(onCompleteListener);
    }

    public Boolean getBoolean(String key) {
        return mFirebaseRemoteConfig.getBoolean(key);
    }

    public Long getLong(String key) {
        return mFirebaseRemoteConfig.getLong(key);
    }

    public String getString(String key) {
        return mFirebaseRemoteConfig.getString(key);
    }


    public Boolean getmDeveloperMode() {
        return mDeveloperMode;

    }

    public void initRemoteCfg(Activity activity, Context context, TextView mWelcomeTextView, String cacheConfig) {
        if (mFirebaseRemoteConfig == null)
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        fetchWelcome(activity, mWelcomeTextView, context, cacheConfig);
    }

    /**
     * Rebuilds and applies the settings, so the new mode governs how later fetches treat the
     * cache.
     */
    public void setmDeveloperMode(Boolean DeveloperMode) {
        mDeveloperMode = DeveloperMode;
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(mDeveloperMode)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
    }
}
