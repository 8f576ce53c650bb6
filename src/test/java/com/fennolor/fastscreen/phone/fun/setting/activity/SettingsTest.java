/*
 * Checks that settings screens open their sub-screens and dialog and that switch changes reach the
 * picture tab and the picture history. It reuses the picture tests' fixtures, TestMediaStore and
 * showTab, and CastFixture's storage grant. Preferences in "setting_share" are read directly to
 * confirm what each switch wrote, and the test instance subscribes to EventBus itself to record
 * RefreshHomeActivityEvent codes.
 */
package com.fennolor.fastscreen.phone.fun.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.base.database.DatabaseUtil;
import com.apps.base.eventbusevent.RefreshHomeActivityEvent;
import com.apps.cast.event.ImageItem2;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.picture.ViewPagerPictureFragmentParent;
import com.fennolor.fastscreen.phone.fun.picture.ViewPagerPictureFragmentParentTest;
import com.fennolor.fastscreen.phone.fun.picture.ViewPagerPictureFragmentParentTest.TestMediaStore;
import com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dialog.PowerSavingDialog;
import app.history.MediaDao;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Codes of RefreshHomeActivityEvent received while this instance is registered on EventBus.
     */
    private final List<Integer> refreshes = new ArrayList<>();
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("setting_share", Context.MODE_PRIVATE);

    @Subscribe
    public void onEvent(RefreshHomeActivityEvent event) {
        refreshes.add(event.getCode());
    }

    @Before
    public void setUp() {
        // Installs the fake media store and grants storage before each test so the picture tab can
        // read its contents.
        TestMediaStore.install();
        CastFixture.grantStorage();
    }

    /**
     * Sends a raw down/up pair at (1,1) with one timestamp, going through the view's touch
     * handling instead of performClick.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Measures and lays out the grid at 1000 by 2000 by hand so a holder for position 0 exists,
     * then joins the folder name and count with a space, e.g. "Shots 2".
     */
    private static String firstAlbum(View tab) {
        RecyclerView grid = tab.findViewById(R.id.main_grid);
        grid.measure(1000, 2000);
        grid.layout(0, 0, 1000, 2000);
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        return ((TextView) card.findViewById(R.id.text_foldername_count)).getText() + " "
                + ((TextView) card.findViewById(R.id.text_foldercount)).getText();
    }

    @Test
    public void setScreenOpensTheSettingsScreensAndThePowerSavingDialog() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // imagebtn_put on the picture tab starts SetActivity, which is then built from that
        // recorded intent.
        ViewPagerPictureFragmentParentTest.showTab(home).findViewById(R.id.imagebtn_put).performClick();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Each row only starts an activity, so the assert after each click reads the next intent
        // the shadow recorded.
        set.findViewById(R.id.layout_09).performClick();
        assertEquals(MediaSettingsActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        set.findViewById(R.id.layout_11).performClick();
        assertEquals(HistorySettingActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        set.findViewById(R.id.layout_power_saving).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PowerSavingDialog && dialog.isShowing());
        assertEquals(set.getString(R.string.power_msg1) + "->" + set.getString(R.string.power_msg2),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void smallPictureSwitchChangesWhatThePictureTabShows() throws Exception {
        // cameraAndShots seeds two albums: with small pictures shown "Shots" leads with 2; once
        // sw_picture is off "Camera" leads with 3, and the tab refreshes on its own, so waitFor
        // polls for it.
        ViewPagerPictureFragmentParentTest.cameraAndShots();
        View tab = ViewPagerPictureFragmentParentTest.showTab(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        assertTrue(firstAlbum(tab).startsWith("Shots 2"));
        MediaSettingsActivity settings = Robolectric.buildActivity(MediaSettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.sw_picture));
        assertFalse(prefs.getBoolean("sw_picture", true));
        assertTrue(TestMediaStore.waitFor(() -> firstAlbum(tab).startsWith("Camera 3")));
    }

    @Test
    public void turningPictureHistoryOffClearsIt() throws Exception {
        TestMediaStore.scan();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPagerPictureFragmentParentTest.showTab(host);
        // One picture history row exists before history is turned off, so the later count of 0
        // shows the clearing.
        new MediaDao(RuntimeEnvironment.getApplication()).saveImage(new ImageItem2("1", "", "/a.jpg", "A", "", "image-item-1", "a.jpg"));
        HistorySettingActivity history = Robolectric.buildActivity(HistorySettingActivity.class).setup().get();
        // Registered only around the tap, so refreshes holds just the events that tap posts; 35 is
        // the code it must post first.
        EventBus.getDefault().register(this);
        tap(history.findViewById(R.id.sw_picture_history));
        EventBus.getDefault().unregister(this);
        assertFalse(prefs.getBoolean("sw_picture_history", true));
        assertEquals(35, (int) refreshes.get(0));
        // what HomeActivity does on event 35
        ((ViewPagerPictureFragmentParent) host.getSupportFragmentManager().getFragments().get(0)).refreshFragment();
        DatabaseUtil db = new DatabaseUtil(RuntimeEnvironment.getApplication());
        // waitFor polls until the history table is empty after the refresh.
        assertTrue(TestMediaStore.waitFor(() -> db.queryCount() == 0));
    }
}
