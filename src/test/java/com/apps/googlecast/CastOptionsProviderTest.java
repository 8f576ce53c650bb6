/*
 * Reads the options-provider class name from the application's manifest meta-data, checks that the
 * class implements OptionsProvider, and builds it reflectively to compare the receiver application
 * id in its CastOptions. It also expects CastManager to report Play Services as unavailable under
 * Robolectric.
 */
package com.apps.googlecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;

import com.google.android.gms.cast.framework.OptionsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastOptionsProviderTest {

    @Test
    public void manifestNamesTheOptionsProviderWhoseOptionsBuildAndPlayServicesAreAbsentHere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_META_DATA is required, or metaData comes back null; a missing key yields a null
        // name, which makes Class.forName throw instead of failing an assertion.
        String name = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        assertTrue(OptionsProvider.class.isAssignableFrom(Class.forName(name)));
        OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
        assertEquals("YOUR_CAST_RECEIVER_APP_ID", provider.getCastOptions(app).getReceiverApplicationId());
        assertFalse(CastManager.isPlayServicesAvailable(app));
    }
}
