/*
 * Gives the Cast framework its options through the OptionsProvider interface, setting only the
 * receiver application id, and returns null for additional session providers, so none are added.
 */
package com.apps.googlecast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        CastOptions options=new CastOptions.Builder()
                .setReceiverApplicationId("YOUR_CAST_RECEIVER_APP_ID")
                .build();
        return options;
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
