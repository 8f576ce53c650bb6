/*
 * Exercises HomeActivity with FSUpnpService bound in-process. Covered are the runtime permission
 * request, the pager pages and header tabs, each page's settings and device-list buttons, and the
 * extra tabs chosen from the device name. Every test goes through start, which may grant
 * permissions, and tearDown destroys the activity and service and resets isConnectedGoogleCast. A
 * layout change is applied by changing tabCount or isShowFileShare, sending message 3 to the
 * activity's handler and draining the main looper. The last test discovers a renderer on the
 * network and expects an automatic connection and four pages.
 */
package com.fennolor.fastscreen.phone.fun.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.apps.base.common.data.AppGlobalData;
import com.apps.base.utils.DeviceManager;
import com.apps.moka.dlna.androidservice.FSUpnpService;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.audio.ViewPagerAudioFragmentParent;
import com.fennolor.fastscreen.phone.fun.openApp.ViewPagerOpenAppFragmentParent;
import com.fennolor.fastscreen.phone.fun.picture.ViewPagerPictureFragmentParent;
import com.fennolor.fastscreen.phone.fun.recoder.CastFragment;
import com.fennolor.fastscreen.phone.fun.setting.activity.SetActivity;
import com.fennolor.fastscreen.phone.remote.RemoteControlFragment;
import com.fennolor.fastscreen.phone.video.VideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import standin.DlnaRenderer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The first test compares the requested permissions as an array, so this order must match the
     * order the activity requests them in.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    /**
     * A fresh service instance per test; its binder is registered with the shadow application so
     * the activity's bindService connects to it.
     */
    private FSUpnpService upnp;

    @Before
    public void setUp() throws Exception {
        // The OS picks a free port for the media server, published through media.server.port
        // before the service is created.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("media.server.port", String.valueOf(free.getLocalPort()));
        }
        upnp = Robolectric.setupService(FSUpnpService.class);
        // Registering onBind's result under the service's component name makes any bind to
        // FSUpnpService receive this instance's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FSUpnpService.class), upnp.onBind(null));
    }

    @After
    public void tearDown() {
        // controller is set only inside start, so every test must call start before tearDown runs,
        // or this line throws.
        controller.pause().stop().destroy();
        upnp.onDestroy();
        // This static flag outlives the test; left true, it would keep a SMART TV name at four
        // tabs in later tests.
        AppGlobalData.isConnectedGoogleCast = false;
    }

    /**
     * Permissions must be granted before setup because the activity checks them while being
     * created; without them the pager gets no adapter, as the first test shows.
     */
    private HomeActivity start(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.home_viewpager);
    }

    /**
     * The cast assumes a FragmentStatePagerAdapter; only the class of what getItem returns for
     * position i is compared.
     */
    private Class<?> page(int i) {
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager().getAdapter()).getItem(i).getClass();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Draining the main looper lets posted page changes and tab selection updates finish
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionsAreAskedAndTheGrantBuildsThePages() {
        start(false);
        // Without granted permissions no pages are built yet.
        assertNull(pager().getAdapter());
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Request code 1 with three granted results stands for the user accepting; the activity
        // must then build the four pages once the looper is drained.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager().getAdapter().getCount());
    }

    @Test
    public void fourTabsSwitchByHeaderAndBySwipe() {
        start(true);
        // The default layout is video, picture, audio and cast, with the display header tab shown
        // and the chests tab hidden.
        assertEquals(4, pager().getAdapter().getCount());
        assertEquals(VideoFragment.class, page(0));
        assertEquals(ViewPagerPictureFragmentParent.class, page(1));
        assertEquals(ViewPagerAudioFragmentParent.class, page(2));
        assertEquals(CastFragment.class, page(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearlayout_top_tab_display).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearlayout_top_tab_chests).getVisibility());

        // Header taps map to pages: audio gives page 2 and display page 3, and a swipe to page 1
        // moves the selection to the picture tab and off display.
        click(R.id.linearlayout_top_tab_audio);
        assertEquals(2, pager().getCurrentItem());
        assertTrue(((TextView) activity.findViewById(R.id.textview_top_tab_audio)).isSelected());
        click(R.id.linearlayout_top_tab_display);
        assertEquals(3, pager().getCurrentItem());
        pager().setCurrentItem(1);
        assertTrue(((TextView) activity.findViewById(R.id.textview_top_tab_picture)).isSelected());
        assertFalse(((TextView) activity.findViewById(R.id.textview_top_tab_display)).isSelected());
        click(R.id.iv_settings);
        // The settings icon opens the system cast settings by action, not an app screen.
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** The page's settings button opens SetActivity and its device-list button DeviceListActivity. */
    private void pageButtonsOpen(int item, int settings, int devices) {
        pager().setCurrentItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem returns the fragment the adapter already holds for that position, so its
        // view is the one attached to the pager.
        View page = ((Fragment) pager().getAdapter().instantiateItem(pager(), item)).getView();
        page.findViewById(settings).performClick();
        // Each intent is checked right after its click because getNextStartedActivity removes the
        // oldest queued intent.
        assertEquals(SetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(devices).performClick();
        assertEquals(DeviceListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesOpenSettingsAndTheDeviceList() {
        start(true);
        // Picture, audio and cast pages each use their own pair of button ids for settings and the
        // device list.
        pageButtonsOpen(1, R.id.imagebtn_put, R.id.imagebtn_titlebar_back);
        pageButtonsOpen(2, R.id.gotoSetting, R.id.gotoCast);
        pageButtonsOpen(3, R.id.btn_setting, R.id.add_dev);
        // In the five-tab layout page 2 is the remote-control page, whose buttons are btn_config
        // and btn_list.
        activity.tabShowCount("SMART TV 55");
        activity.handler.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        pageButtonsOpen(2, R.id.btn_config, R.id.btn_list);
    }

    @Test
    public void fileTabSitsBeforeCastInHeaderAndPages() {
        start(true);
        // With file sharing on, a fifth page appears and the display tab moves to page 4, so the
        // file page sits before the cast page.
        activity.isShowFileShare = true;
        activity.handler.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, pager().getAdapter().getCount());
        click(R.id.linearlayout_top_tab_display);
        assertEquals(4, pager().getCurrentItem());
        assertTrue(((TextView) activity.findViewById(R.id.textview_top_tab_display)).isSelected());
        click(R.id.linearlayout_top_tab_file);
        assertTrue(((TextView) activity.findViewById(R.id.textview_top_tab_file)).isSelected());
    }

    @Test
    public void smartTvGetsFiveTabsAndLosingWifiGivesFour() {
        start(true);
        // A SMART TV name gives five pages: remote control at 2, open-app at 3 and audio at 4,
        // with the chests header replacing display; audio then maps to page 4 and chests to page
        // 2.
        activity.tabShowCount("SMART TV 55");
        activity.handler.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, pager().getAdapter().getCount());
        assertEquals(RemoteControlFragment.class, page(2));
        assertEquals(ViewPagerOpenAppFragmentParent.class, page(3));
        assertEquals(ViewPagerAudioFragmentParent.class, page(4));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearlayout_top_tab_chests).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearlayout_top_tab_display).getVisibility());
        click(R.id.linearlayout_top_tab_audio);
        assertEquals(4, pager().getCurrentItem());
        click(R.id.linearlayout_top_tab_chests);
        assertEquals(2, pager().getCurrentItem());

        // With no active network, the CONNECTIVITY_ACTION broadcast must raise the disconnect
        // toast and drop the pager back to four pages.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.network_has_been_disconnected), ShadowToast.getTextOfLatestToast());
        assertEquals(4, pager().getAdapter().getCount());
    }

    @Test
    public void tabCountFollowsTheDeviceName() {
        start(true);
        // Paired by index with counts: only the SMARTTV and SMART TV names give five tabs, while
        // the FASTCAST, speed box, non-Latin and Living room names keep four.
        String[] names = {"FASTCAST-1", "speed box", "速投", "SMARTTV", "SMART TV", "Living room"};
        int[] counts = {4, 4, 4, 5, 5, 4};
        for (int i = 0; i < names.length; i++) {
            activity.tabShowCount(names[i]);
            // The name is the assertion message, so a failure shows which device name broke the
            // rule.
            assertEquals(names[i], counts[i], activity.tabCount);
        }
        // With isConnectedGoogleCast true, a SMART TV name still gives four tabs.
        AppGlobalData.isConnectedGoogleCast = true;
        activity.tabShowCount("SMART TV");
        assertEquals(4, activity.tabCount);
    }

    @Test
    public void autoConnectPicksTheFastcastRendererAndItsTabs() throws Exception {
        // The renderer is started before the activity so that discovery during startup can find
        // it.
        DlnaRenderer tv = new DlnaRenderer("FASTCAST Test", 600);
        try {
            SharedPreferences pre = RuntimeEnvironment.getApplication().getSharedPreferences("setting_share", 0);
            // The saved selection names a device that is not present, so the connection must come
            // from discovery, and the saved name must afterwards be replaced by FASTCAST Test.
            pre.edit().putString("device_select", "SMART TV Gone").commit();
            AppGlobalData.setWiFiEnabled(true);
            start(true);
            // Polls for up to 20 seconds. Each round advances the main looper by 100 ms and sleeps
            // 50 ms of real time so network threads progress, stopping once the connected flag is
            // set.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                    && !AppGlobalData.isConnectedDeviceFlag; Thread.sleep(50)) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertTrue(AppGlobalData.isConnectedDeviceFlag);
            assertEquals("FASTCAST Test", pre.getString("device_select", ""));
            shadowOf(Looper.getMainLooper()).idle();
            // Connected to a FASTCAST name, the pager keeps four pages.
            assertEquals(4, pager().getAdapter().getCount());
        } finally {
            // Runs even when an assertion fails, so the renderer and the static connection and
            // Wi-Fi state do not leak into later tests.
            tv.shutdown();
            AppGlobalData.isConnectedDeviceFlag = false;
            AppGlobalData.setWiFiEnabled(false);
            DeviceManager.clearDevice();
        }
    }
}
