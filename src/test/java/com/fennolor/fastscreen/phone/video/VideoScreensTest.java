/*
 * Runs the video tab, the video list and the video play list in Robolectric, using the shared
 * CastFixture for media files, connection state and a renderer that records each URI it is sent.
 * The list helper waits for a RecyclerView's adapter to reach a given row count and then lays it
 * out so rows can be tapped. The tests follow a tap through to the started activity, the
 * renderer's URI list, the history saved in MediaDao and CastCentral's current index.
 */
package com.fennolor.fastscreen.phone.video;

import static com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture.renderer;
import static com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.cast.CastCentral;
import com.apps.cast.event.VideoItem2;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture;
import com.fennolor.fastscreen.phone.fun.playcontrol.DisplayControlActivity;
import com.fennolor.fastscreen.phone.fun.video.videolist.VideoListActivity;
import com.fennolor.fastscreen.phone.fun.video.videoplaylist.PlayingVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.history.MediaDao;

/** The video tab, the video list casting the tapped video, and the play list: against the stand-in renderer. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    /**
     * Finds the RecyclerView by id in the activity, waits for count adapter rows, then measures
     * and lays it out at 1000×2000 so its child views exist.
     */
    private static RecyclerView list(FragmentActivity host, int id, int count) throws Exception {
        RecyclerView view = host.findViewById(id);
        assertTrue(waitFor(() -> view.getAdapter().getItemCount() == count));
        view.measure(0, 0);
        view.layout(0, 0, 1000, 2000);
        return view;
    }

    @Test
    public void videoTabShowsHistoryThenAlbumsAndOpensTheAlbumTapped() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CastFixture.grantStorage();
        File clip = CastFixture.media(host)[1];
        // One history entry gives two groups: history first, then the clip's parent folder.
        new MediaDao(host).saveVideo(new VideoItem2("8", "Clip", clip.getPath(), "history", 0, 60000, 0, "", ""));
        VideoFragment tab = new VideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        RecyclerView groups = list(host, R.id.recycler_view, 2);
        assertEquals(host.getString(R.string.history_device_name),
                ((TextView) groups.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(clip.getParentFile().getName(), ((TextView) groups.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // Tapping the folder row must open the video list with POSITION 1, the row index.
        groups.getChildAt(1).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("POSITION", -1));

        // A reload rebuilds the groups on the loader thread; the grid's rows change only when the
        // main thread hands them over.
        host.getSharedPreferences("setting_share", 0).edit().putBoolean("sw_video_history", false).commit();
        tab.loadVideos();
        // Polls up to 300 × 10 ms until the fragment's own group list shrinks to one, with history
        // switched off. The grid keeps its two rows until the main looper is idled.
        for (int i = 0; i < 300 && tab.videoGroups.size() != 1; i++) Thread.sleep(10);
        Thread.sleep(100);
        assertEquals(2, groups.getAdapter().getItemCount());
        list(host, R.id.recycler_view, 1);
    }

    @Test
    public void videoListCastsTheVideoTappedSavesItAndThePlayListPlaysTheRowTapped() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CastFixture.connect();
        CastFixture.media(host);
        VideoListActivity screen = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("POSITION", 0)).setup().get();
        // The first group in VideoListActivity holds a single video.
        RecyclerView videos = list(screen, R.id.video_list_recycle_view, 1);
        videos.getChildAt(0).performClick();
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(DisplayControlActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The renderer's last URI names this video, and the history entry keeps its title "Clip"
        // as the artist.
        assertTrue(renderer.uris.get(renderer.uris.size() - 1).endsWith("/video-item-8"));
        assertEquals("Clip", new MediaDao(screen).getVideos().get(0).getArtist());

        int sent = renderer.uris.size();
        ActivityController<PlayingVideoActivity> controller = Robolectric.buildActivity(PlayingVideoActivity.class).setup();
        PlayingVideoActivity playlist = controller.get();
        ListView rows = playlist.findViewById(R.id.listview);
        // The play list has one row, the video just cast.
        assertEquals(1, rows.getCount());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertTrue(waitFor(() -> renderer.uris.size() > sent));
        // Playing row 0 makes it CastCentral's current item.
        assertEquals(0, CastCentral.getInstance().getCurrentIndex());
        controller.destroy();

        // With the renderer shut down, a tap must end in the connection error toast rather than a
        // started activity.
        renderer.shutdown();
        videos.getChildAt(0).performClick();
        assertTrue(waitFor(() -> screen.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast())));
    }
}
