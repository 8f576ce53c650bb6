/*
 * Tests DisplayControlActivity through the CastCentral controller, whose play list and play mode
 * are shared state. Before each test three audio items are queued; afterwards the list is cleared
 * and LIST_LOOP is restored, so no test sees another's queue or mode. One test plays a scanned
 * song twice on CastFixture's loopback renderer and drives pause, fast forward, the volume keys,
 * play, restart, stop and the play list button, then expects the screen to close when the network
 * is lost. The other tests need no renderer. They cover loop mode cycling, status callbacks
 * delivered through reflection, and the events and touches that close the screen.
 */
package com.fennolor.fastscreen.phone.fun.playcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.apps.base.eventbusevent.DisplayControlActivityEvent;
import com.apps.cast.CastCentral;
import com.apps.cast.DlnaCastController;
import com.apps.cast.DlnaCastController.PlayMode;
import com.apps.cast.event.AudioItem;
import com.apps.cast.event.MediaItem;
import com.apps.cast.event.VideoItem2;
import com.apps.moka.dlna.callback.CastCallback;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.audio.audioplaylist.PlayingAudioActivity;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.history.AlbumHelper;

import cast.lib.core.event.CommandEvent;
import cast.lib.core.listener.PlayStatusListener;
import cast.lib.core.state.TransportState;

import static com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture.renderer;
import static com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture.waitFor;

/** Rules of the playback control screen that hold without a renderer: loop modes, seek bar and times, closing. */
@RunWith(RobolectricTestRunner.class)
public class DisplayControlActivityTest {
    /**
     * The same instance the activity uses, so the test reads and changes the state the screen
     * sees.
     */
    private final DlnaCastController cast = CastCentral.getInstance();

    @Before
    public void queueSongs() {
        for (int i = 0; i < 3; i++) {
            // Each song gets its index in its id, title and path, so the three items differ.
            cast.getPlayList().add(new AudioItem("audio-item-" + i, "Song " + i, "/music/" + i + ".mp3", "music",
                    i, 0, 0, 1000, 300000, "Artist", "Album", i + ".mp3", ""));
        }
    }

    @After
    public void clearQueue() {
        cast.getPlayList().clear();
        cast.setPlayMode(PlayMode.LIST_LOOP);
    }

    private DisplayControlActivity open() {
        // The screen reads the play list when it starts, so the queue must be set before this is
        // called.
        return Robolectric.buildActivity(DisplayControlActivity.class).setup().get();
    }

    @Test
    public void followsTheRendererDrivesItAndClosesWhenItIsLost() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // connect runs before media, so the renderer and the UPnP stack exist when the media
        // server prepares its content.
        CastFixture.connect();
        CastFixture.media(host);
        // The song comes from the scanned content tree, so its URI points at the phone's media
        // server and not at the queued items.
        MediaItem song = AlbumHelper.INSTANCE.getAudioAlbums(true, true).get(0).getDevices().get(0);
        boolean[] sent = new boolean[1];
        // The play list holds the song twice, so restart and stop below can move between indexes 0
        // and 1.
        cast.playList(host, 0, new ArrayList<>(Arrays.asList(song, song)), new CastCallback() {
            @Override
            public void onSuccess() {
                sent[0] = true;
            }
        });
        assertTrue(waitFor(() -> sent[0] && renderer.state == org.jupnp.support.model.TransportState.PLAYING));
        DisplayControlActivity activity = open();
        assertEquals("Song", ((TextView) activity.findViewById(R.id.cast_item_name)).getText().toString());
        TextView position = activity.findViewById(R.id.control_position_view);
        // A position of 1 to 9 seconds shows the screen follows the playing renderer and not only
        // its start.
        assertTrue(waitFor(() -> position.getText().toString().matches("00:0[1-9]")));
        // 10:00 is the 600 second track length that connect() gives the renderer.
        assertEquals("10:00", ((TextView) activity.findViewById(R.id.control_duration_view)).getText().toString());

        View toggle = activity.findViewById(R.id.control_play_toggle_button);
        toggle.performClick();
        assertTrue(waitFor(() -> renderer.state == org.jupnp.support.model.TransportState.PAUSED_PLAYBACK));
        Thread.sleep(1500);
        activity.findViewById(R.id.control_fast_forward_button).performClick();
        // The renderer's position must reach at least 10 seconds after one fast forward click.
        assertTrue(waitFor(() -> renderer.position() >= 10));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        // One volume key step down gives 19, and the step up below brings it back to 20.
        assertTrue(waitFor(() -> renderer.volume == 19));
        Thread.sleep(600);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        assertTrue(waitFor(() -> renderer.volume == 20));
        // While paused, the toggle's background must be the start drawable.
        assertTrue(waitFor(() -> shadowOf(toggle.getBackground()).getCreatedFromResId() == R.drawable.cast_tool_btn_start));
        toggle.performClick();
        assertTrue(waitFor(() -> renderer.state == org.jupnp.support.model.TransportState.PLAYING));

        // Counts the URIs sent so far, so the checks below can tell that new sends took place.
        int sentUris = renderer.uris.size();
        activity.findViewById(R.id.control_restart_button).performClick();
        // Restart must send a new URI and leave the current index at 1.
        assertTrue(waitFor(() -> renderer.uris.size() > sentUris && cast.getCurrentIndex() == 1));
        Thread.sleep(2100);
        activity.findViewById(R.id.control_stop_button).performClick();
        // Stop must send one more URI and bring the current index back to 0.
        assertTrue(waitFor(() -> renderer.uris.size() > sentUris + 1 && cast.getCurrentIndex() == 0));
        activity.findViewById(R.id.control_playlist_button).performClick();
        assertEquals(PlayingAudioActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        cast.onNetworkLost(host);
        // Losing the network must finish the screen; waitFor idles the looper until it does.
        assertTrue(waitFor(activity::isFinishing));
    }

    @Test
    public void loopButtonCyclesListSingleRandomForMusicOnly() {
        DisplayControlActivity activity = open();
        View loop = activity.findViewById(R.id.control_loop_mode_button);
        loop.performClick();
        // Each click steps LIST_LOOP to SINGLE_LOOP, then RANDOM, then back to LIST_LOOP.
        assertEquals(PlayMode.SINGLE_LOOP, cast.getPlayMode());
        loop.performClick();
        assertEquals(PlayMode.RANDOM, cast.getPlayMode());
        loop.performClick();
        assertEquals(PlayMode.LIST_LOOP, cast.getPlayMode());

        cast.getPlayList().clear();
        // With only a video queued, the screen opened next hides the loop button, and a click
        // leaves the mode at LIST_LOOP.
        cast.getPlayList().add(new VideoItem2("video-item-1", "Clip", "/movies/clip.mp4", "movies", 0, 60000, 0, "", ""));
        activity = open();
        loop = activity.findViewById(R.id.control_loop_mode_button);
        assertEquals(View.INVISIBLE, loop.getVisibility());
        loop.performClick();
        assertEquals(PlayMode.LIST_LOOP, cast.getPlayMode());
    }

    @Test
    public void statusMovesSeekBarAndTimesAndRewindStepsBackTenSeconds() throws Exception {
        DisplayControlActivity activity = open();
        // Reads the controller's private listener list, so the test can call the listeners that
        // the opened screen registered.
        Field field = CastCentral.class.getDeclaredField("playStatusListeners");
        field.setAccessible(true);
        for (PlayStatusListener l : (List<PlayStatusListener>) field.get(cast)) {
            // 00:05:00 is 300 seconds and 00:01:05 is 65, so the bar gets max 300 and progress 65.
            l.onPlayStatusChanged("00:05:00", "00:01:05", TransportState.PLAYING);
        }
        // Running the main looper applies the updates the listeners posted before the bar is read.
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar bar = activity.findViewById(R.id.control_seek_bar);
        assertEquals(300, bar.getMax());
        assertEquals(65, bar.getProgress());
        assertTrue(bar.isEnabled());
        assertEquals("01:05", ((TextView) activity.findViewById(R.id.control_position_view)).getText().toString());
        assertEquals("05:00", ((TextView) activity.findViewById(R.id.control_duration_view)).getText().toString());
        activity.findViewById(R.id.control_rewind_button).performClick();
        // One rewind moves 65 back ten seconds to 55.
        assertEquals(55, bar.getProgress());
        bar.setProgress(7);
        activity.findViewById(R.id.control_rewind_button).performClick();
        // From 7 seconds, fewer than ten remain before the start, and the rewind lands on 1.
        assertEquals(1, bar.getProgress());

        // while the user drags the bar, status updates don't move it
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(200);
        // This status says 70 seconds, yet the dragged value of 200 must stay.
        for (PlayStatusListener l : (List<PlayStatusListener>) field.get(cast)) {
            l.onPlayStatusChanged("00:05:00", "00:01:10", TransportState.PLAYING);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, bar.getProgress());
    }

    @Test
    public void closesWhenRendererLostOnNetworkErrorOnTouchOutsideOrWithNothingQueued() {
        DisplayControlActivity activity = open();
        // Code 85 leaves the screen open, while 89 below must finish it.
        EventBus.getDefault().post(new CommandEvent(85));
        assertFalse(activity.isFinishing());
        EventBus.getDefault().post(new CommandEvent(89));
        assertTrue(activity.isFinishing());

        activity = open();
        // A DisplayControlActivityEvent with code 7 must finish the screen.
        EventBus.getDefault().post(new DisplayControlActivityEvent(7));
        assertTrue(activity.isFinishing());

        activity = open();
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at point 1,1 on the root panel must finish the screen.
        activity.findViewById(R.id.control_pannel_root_view)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(activity.isFinishing());

        cast.getPlayList().clear();
        // With nothing queued, the screen finishes right after it opens.
        assertTrue(open().isFinishing());
    }
}
