package com.fennolor.fastscreen.phone.fun.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.fennolor.fastscreen.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    @Test
    public void castLinkNamesTheReceiverAndOpensCastSettings() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("fastscreen://cast?display_ip=127.0.0.1&googlecast_name=&miracast_name=Living"));
        // setup() runs the activity through create, start and resume, so the link is handled
        // before the assertions read the toast.
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class, link).setup().get();
        assertEquals(activity.getString(R.string.qrcode_open_DLNA) + "Living", ShadowToast.getTextOfLatestToast());
        assertEquals("android.settings.CAST_SETTINGS",
                Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }
}
