/*
 * Checks that FMApiModule, with only its remote config defaults, hides the banner and broadcasts a
 * show flag per screen. A receiver registered for the config action plus ".home", ".pic" and
 * ".music" records each broadcast as action suffix, extra key and boolean value.
 */
package com.pelnolix.fmob.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FMApiModuleTest {

    @Test
    public void remoteConfigDefaultsDriveTheBannerBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String screen : new String[]{"home", "pic", "music"}) filter.addAction(FMApiModule.ACTITON_FMOB_CONFIG + "." + screen);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast is read by its first extra key only.
                String key = intent.getExtras().keySet().iterator().next();
                got.add(intent.getAction().replace(FMApiModule.ACTITON_FMOB_CONFIG, "") + " " + key + "=" + intent.getBooleanExtra(key, false));
            }
        }, filter);
        LinearLayout parent = new LinearLayout(app);
        LinearLayout container = new LinearLayout(app);
        // The container sits in a parent; the banner view ends up as its child 0.
        parent.addView(container, new LinearLayout.LayoutParams(-1, -2));

        FMApiModule module = new FMApiModule(app);
        module.InitBanner(container, null, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        module.ShowBanner(false);
        module.getFirebaseApp();
        module.isShowAD("pic");
        module.isShowAD("music");
        // Idling delivers the queued broadcasts; the expected order puts ".home" after ".pic" and
        // ".music", and isShowFile is false by default.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.INVISIBLE, container.getChildAt(0).getVisibility());
        assertEquals("[.pic isShow_pic=true, .music isShow_music=true, .home isShow=true]", got.toString());
        assertFalse(module.isShowFile());
    }
}
