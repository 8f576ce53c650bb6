/*
 * Connects CastFixture's renderer, opens DeviceListActivity and waits until the list shows a
 * device whose name starts with "Test TV". On the first tap a dialog opens, and its confirm button
 * must not make CastCentral select the device. A second tap must connect it, which the test waits
 * for. Further taps must show a dialog and keep the device selected, including after a full pause,
 * stop and resume cycle.
 */
package com.fennolor.fastscreen.phone.fun.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.apps.cast.CastCentral;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import cast.lib.core.bean.CastDevice2;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    @Test
    public void listsTheRendererAndTapsReleaseThenConnectIt() throws Exception {
        // Port 0 makes the system pick a free port; it is closed again and its number is passed on
        // through media.server.port.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("media.server.port", String.valueOf(free.getLocalPort()));
        }
        CastFixture.connect();
        ActivityController<DeviceListActivity> controller = Robolectric.buildActivity(DeviceListActivity.class).setup();
        DeviceListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.host_device_list_view);
        assertTrue(CastFixture.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        CastDevice2 tv = (CastDevice2) list.getAdapter().getItem(0);
        assertTrue(tv.getDeviceName().startsWith("Test TV"));

        // A null view is enough here, because the item listener is called with position 0 and id
        // 0.
        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_party_mode_yes_i_m_in).performClick();
        assertNotEquals(tv.getDeviceId(), CastCentral.getInstance().getDeviceId());

        // Connecting finishes asynchronously, so the test polls until CastCentral reports this
        // device's id.
        list.performItemClick(null, 0, 0);
        assertTrue(CastFixture.waitFor(() -> tv.getDeviceId().equals(CastCentral.getInstance().getDeviceId())));

        // the device in use shows the connected dialog, also after the screen was stopped and resumed
        list.performItemClick(null, 0, 0);
        // Cycling the lifecycle checks that the selected-device state and the click handling
        // survive stop and restart.
        controller.pause().stop().restart().start().resume();
        list.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(tv.getDeviceId(), CastCentral.getInstance().getDeviceId());
    }
}
