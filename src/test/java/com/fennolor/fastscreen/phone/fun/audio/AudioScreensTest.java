/*
 * Runs the music tab and the song and play-list screens in Robolectric. CastFixture supplies the
 * media files, storage permission, connection state and a renderer that records each URI it is
 * sent. Rows are checked after shown waits for the adapter count and lays out the RecyclerView.
 * Both tests check screen changes through the next started activity, and check casting through the
 * renderer's URI list and the audio history saved in MediaDao.
 */
package com.fennolor.fastscreen.phone.fun.audio;

import static com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture.renderer;
import static com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.cast.CastCentral;
import com.apps.cast.event.AudioItem;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.audio.audiolist.AudioListActivity;
import com.fennolor.fastscreen.phone.fun.audio.audioplaylist.PlayingAudioActivity;
import com.fennolor.fastscreen.phone.fun.devicelist.DisplayDeviceListActivity;
import com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture;
import com.fennolor.fastscreen.phone.fun.playcontrol.DisplayControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import app.history.MediaDao;

/** The music tab with its permission path, the song list casting the song tapped, and the play list. */
@RunWith(RobolectricTestRunner.class)
public class AudioScreensTest {

    /**
     * Waits until the adapter reports count rows, then measures and lays out at 1000×2000. Without
     * layout, a RecyclerView has no child views for getChildAt to return.
     */
    private static RecyclerView shown(RecyclerView view, int count) throws Exception {
        assertTrue(waitFor(() -> view.getAdapter().getItemCount() == count));
        view.measure(0, 0);
        view.layout(0, 0, 1000, 2000);
        return view;
    }

    @Test
    public void musicTabAsksForStorageThenShowsHistoryAndFolders() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File song = CastFixture.media(host)[0];
        ViewPagerAudioFragmentParent tab = new ViewPagerAudioFragmentParent();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Until storage is granted, adding the tab must request READ_EXTERNAL_STORAGE.
        assertTrue(Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));

        CastFixture.grantStorage();
        // One saved history entry gives two folders: the history folder in row 0 and the song's
        // folder in row 1 with a count of 1.
        new MediaDao(host).saveAudio(new AudioItem("7", "Song", song.getPath(), "Music", 7, 0, 0, song.length(), 180000,
                "Singer", "Album", "song.mp3", ""));
        tab.loadAudioFolders();
        RecyclerView folders = shown(tab.getView().findViewById(R.id.recycler), 2);
        assertEquals(host.getString(R.string.audio_plays), ((TextView) folders.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("1", ((TextView) folders.getChildAt(1).findViewById(R.id.count)).getText().toString());
        // Tapping row 1 must open the song list with POSITION 1, the row index.
        folders.getChildAt(1).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(AudioListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("POSITION", -1));

        // With history switched off, the refresh drops the history folder on the loader thread;
        // the grid's rows change only when the main thread hands them over.
        host.getSharedPreferences("setting_share", 0).edit().putBoolean("sw_music_history", false).commit();
        tab.refreshFolders();
        // Polls up to 300 × 10 ms for the audio history table to empty, which shows the loader
        // thread has acted on the switched-off setting.
        for (int i = 0; i < 300 && new MediaDao(host).countAudios() > 0; i++) Thread.sleep(10);
        Thread.sleep(100);
        // No looper idle has happened yet, so the grid still holds its old two rows.
        assertEquals(2, folders.getAdapter().getItemCount());
        // shown idles the main looper through waitFor, which delivers the new list and leaves one
        // row.
        shown(folders, 1);
    }

    @Test
    public void songListOpensDeviceListUnconnectedElseCastsSavesAndOpensControl() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CastFixture.connect();
        CastFixture.media(host);
        // Losing the network leaves no connection, so tapping a song must open the device list
        // instead of casting.
        CastCentral.getInstance().onNetworkLost(RuntimeEnvironment.getApplication());
        AudioListActivity screen = Robolectric.buildActivity(AudioListActivity.class, new Intent().putExtra("POSITION", 0)).setup().get();
        RecyclerView songs = shown(screen.findViewById(R.id.audio_list_recycler), 1);
        assertEquals("Song", ((TextView) songs.getChildAt(0).findViewById(R.id.audio_item_artist)).getText().toString());
        songs.getChildAt(0).performClick();
        assertEquals(DisplayDeviceListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        CastFixture.connect();
        songs.getChildAt(0).performClick();
        // Casting finishes asynchronously, so the test waits for the control screen to be started.
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(DisplayControlActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(renderer.uris.get(renderer.uris.size() - 1).endsWith("/audio-item-7"));
        // The cast song is saved to history under the same media id the renderer was sent.
        assertEquals("audio-item-7", new MediaDao(screen).getAudios().get(0).getMediaId());

        // Takes a snapshot of how many URIs have been sent. Tapping the first play-list row must
        // add at least one more.
        int sent = renderer.uris.size();
        ActivityController<PlayingAudioActivity> controller = Robolectric.buildActivity(PlayingAudioActivity.class).setup();
        PlayingAudioActivity playlist = controller.get();
        ListView rows = playlist.findViewById(R.id.listview);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertTrue(waitFor(() -> renderer.uris.size() > sent));
        controller.destroy();
    }
}
