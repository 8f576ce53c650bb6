/*
 * Checks the open-app fragment against a TvRemoteServer on loopback. The test points the app at
 * that server through the tv.remote.port system property and AppGlobalData.dstIPString. It hosts
 * the fragment in a bare FragmentActivity and clicks five grid tiles in order, expecting one
 * recorded key press action per click. It then checks that the two title bar buttons start
 * SetActivity and DeviceListActivity. tearDown closes the server and clears the property, so a
 * later test does not inherit the port.
 */
package com.fennolor.fastscreen.phone.fun.openApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.apps.base.common.data.AppGlobalData;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.home.DeviceListActivity;
import com.fennolor.fastscreen.phone.fun.setting.activity.SetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import remote.socket.TvRemoteServer;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerOpenAppFragmentParentTest {
    /**
     * Created in the test rather than in a setup method, so tearDown relies on the test having
     * reached that line.
     */
    private TvRemoteServer tv;

    @After
    public void tearDown() throws Exception {
        tv.close();
        System.clearProperty("tv.remote.port");
    }

    @Test
    public void tilesSendTheirKeysAndTitleButtonsOpenTheirScreens() throws Exception {
        // Port 0 is passed and the real port is read back through getPort for the system property.
        tv = new TvRemoteServer(0);
        System.setProperty("tv.remote.port", String.valueOf(tv.getPort()));
        AppGlobalData.dstIPString = "127.0.0.1";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPagerOpenAppFragmentParent fragment = new ViewPagerOpenAppFragmentParent();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GridView grid = fragment.getView().findViewById(R.id.open_app_grid);
        String[] keys = {"NETFLIX", "YOUTUBE", "USB", "BROWSER", "APPSTORE"};
        for (int i = 0; i < keys.length; i++) {
            // performItemClick goes through the grid's item click listener with the view the
            // adapter builds for position i, as a tap on that tile would.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            // The server's action list grows by one per click, so after tile i the test waits up
            // to 5000 ms for i + 1 entries and then reads entry i; for example, the third tile
            // needs three entries.
            assertTrue(tv.await(i + 1, 5000));
            // The values of each recorded action, joined by spaces, must read setKey TR_PRESS
            // TR_KEY_ followed by the tile's key name, in the order of the keys array.
            assertEquals("setKey TR_PRESS TR_KEY_" + keys[i], String.join(" ", tv.actions.get(i).values()));
        }
        fragment.getView().findViewById(R.id.imagebtn_put).performClick();
        assertEquals(SetActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fragment.getView().findViewById(R.id.imagebtn_titlebar_back).performClick();
        assertEquals(DeviceListActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
