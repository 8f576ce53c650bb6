/*
 * Runs RemoteControlFragment against an in-process TvRemoteServer whose port reaches the app
 * through the "tv.remote.port" system property. Each tap must arrive at the server as a recorded
 * action map with "name", "eventAction" and "keyCode", or "x" and "y" for touches, and the
 * server's connection count shows whether the fragment keeps one connection or reconnects.
 * CastFixture.connect and the wait for CastCentral's device IP come before the fragment is added.
 */
package com.fennolor.fastscreen.phone.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.apps.base.common.data.AppGlobalData;
import com.apps.cast.CastCentral;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.dialog.RemoteDialog;
import com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import remote.socket.TvRemoteServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlFragmentTest {
    private TvRemoteServer tv;
    private Fragment fragment;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, read back through getPort for the property.
        tv = new TvRemoteServer(0);
        System.setProperty("tv.remote.port", String.valueOf(tv.getPort()));
        CastFixture.connect();
        assertTrue(CastFixture.waitFor(() -> CastCentral.getInstance().getDeviceIp() != null));
        fragment = new RemoteControlFragment();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() throws Exception {
        tv.close();
        System.clearProperty("tv.remote.port");
    }

    /**
     * Remembers the action count, taps, waits up to 5 seconds for one more action, and returns
     * that action's phase and key, e.g. "TR_PRESS TR_KEY_OK".
     */
    private String press(int id) throws Exception {
        int n = tv.actions.size();
        fragment.getView().findViewById(id).performClick();
        assertTrue(tv.await(n + 1, 5000));
        Map<String, String> a = tv.actions.get(n);
        assertEquals("setKey", a.get("name"));
        return a.get("eventAction") + " " + a.get("keyCode");
    }

    @Test
    public void eachButtonSendsItsKeyAndArrowsTheirOwnPhase() throws Exception {
        int[] ids = {R.id.btn_power, R.id.btn_smarttv, R.id.btn_option, R.id.btn_back, R.id.btn_menu,
                R.id.btn_source, R.id.btn_chu, R.id.btn_chd, R.id.btn_vod, R.id.btn_vou, R.id.btn_ok};
        String[] keys = {"POWER", "SMARTTV", "OPTION", "BACK", "MAINMENU", "SOURCE", "CH_UP", "CH_DOWN",
                "VOL_DOWN", "VOL_UP", "OK"};
        // ids and keys are parallel; the plain buttons send TR_PRESS, up and down their own TR_UP
        // and TR_DOWN, left and right TR_MOVE, all fifteen over one connection.
        for (int i = 0; i < keys.length; i++) assertEquals("TR_PRESS TR_KEY_" + keys[i], press(ids[i]));
        assertEquals("TR_UP TR_KEY_UP", press(R.id.btn_up));
        assertEquals("TR_DOWN TR_KEY_DOWN", press(R.id.btn_down));
        assertEquals("TR_MOVE TR_KEY_LEFT", press(R.id.btn_left));
        assertEquals("TR_MOVE TR_KEY_RIGHT", press(R.id.btn_right));
        assertEquals(1, tv.connections);
    }

    @Test
    public void reconnectsAfterTheTvDropsTheConnection() throws Exception {
        press(R.id.btn_ok);
        tv.dropConnections();
        int n = tv.actions.size();
        // Taps right after the drop may be lost, so power is pressed up to 20 times with 500 ms
        // waits until one arrives, which must come over a second connection.
        for (int i = 0; i < 20 && tv.actions.size() == n; i++) {
            fragment.getView().findViewById(R.id.btn_power).performClick();
            tv.await(n + 1, 500);
        }
        assertEquals("TR_KEY_POWER", tv.actions.get(n).get("keyCode"));
        assertEquals(2, tv.connections);
    }

    @Test
    public void connectOpensTheTouchpadWhichSendsTouches() throws Exception {
        // The selected device and the static connected flag are set before the tap; the flag is
        // reset at the end because it outlives the test.
        fragment.getContext().getSharedPreferences("setting_share", Context.MODE_PRIVATE).edit()
                .putString("device_select", "SMARTTV 55").commit();
        AppGlobalData.isConnectedDeviceFlag = true;
        fragment.getView().findViewById(R.id.btn_connect).performClick();
        RemoteDialog dialog = (RemoteDialog) ShadowDialog.getLatestDialog();
        long t = SystemClock.uptimeMillis();
        ViewGroup content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        // A single down at (120, 45) on the touchpad must reach the TV as setEventMoveAction with
        // TR_DOWN and the same coordinates.
        content.getChildAt(0).dispatchTouchEvent(
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 120, 45, 0));
        assertTrue(tv.await(1, 5000));
        Map<String, String> a = tv.actions.get(0);
        assertEquals("setEventMoveAction TR_DOWN 120 45",
                a.get("name") + " " + a.get("eventAction") + " " + a.get("x") + " " + a.get("y"));
        AppGlobalData.isConnectedDeviceFlag = false;
    }
}
