/*
 * Opens ImageBrowseActivity on an album of two scanned pictures and checks its side effects and
 * its slideshow. The test fills CastCentral's play list with the first image album from
 * AlbumHelper. It registers on the default EventBus only while the viewer starts, to capture
 * RefreshHomeActivityEvent codes, then reads the image history from MediaDao. After choosing the
 * first segment and turning on auto play, it steps the main looper's clock to show the page
 * changes between 4.9 and 5.1 seconds. A second viewer opened at position 1 must show the second
 * picture.
 */
package com.fennolor.fastscreen.phone.fun.picture.browseimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.apps.base.eventbusevent.RefreshHomeActivityEvent;
import com.apps.cast.CastCentral;
import com.apps.cast.event.MediaItem;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.picture.gridimage.ImageGridActivityTest;
import com.youth.banner.Banner;
import com.youth.banner.util.BannerUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.history.AlbumHelper;
import app.history.MediaDao;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowseActivityTest {
    /**
     * Codes of the refresh events delivered to onEvent while this test object is registered.
     */
    private final List<Integer> refreshes = new ArrayList<>();

    @Subscribe
    public void onEvent(RefreshHomeActivityEvent event) {
        refreshes.add(event.getCode());
    }

    @Test
    public void writesHistoryAndTheSlideshowMovesAtTheChosenPace() throws Exception {
        ImageGridActivityTest.twoPictures();
        List<MediaItem> album = AlbumHelper.INSTANCE.getImageAlbums(true).get(0).getDevices();
        // The play list is cleared first because CastCentral is shared and may still hold items
        // from another test.
        CastCentral.getInstance().getPlayList().clear();
        CastCentral.getInstance().getPlayList().addAll(album);
        EventBus.getDefault().register(this);
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, new Intent()
                .putExtra("position", 0).putExtra("FolderName", "Camera")).setup().get();
        // Unregistering right after setup limits the recorded events to those posted while the
        // viewer was created.
        EventBus.getDefault().unregister(this);

        List<MediaItem> history = new MediaDao(RuntimeEnvironment.getApplication()).getImages();
        // Opening the viewer writes the picture at position 0 into the image history as its first
        // entry.
        assertEquals(album.get(0).getMediaId(), history.get(0).getMediaId());
        // The first event posted during creation must carry code 35.
        assertEquals(35, (int) refreshes.get(0));
        TextView position = browser.findViewById(R.id.position_text);
        // The counter is one-based: position 0 of a two-picture album reads 1 / 2.
        assertEquals("1 / 2", position.getText().toString());

        View segments = browser.findViewById(R.id.segment_control);
        ((ViewGroup) segments).getChildAt(0).performClick();
        ((ToggleButton) browser.findViewById(R.id.tb_auto_play)).setChecked(true);
        assertEquals(View.VISIBLE, segments.getVisibility());
        // idleFor advances the paused main looper's clock. The page must still be the first at
        // 4900 ms and the second 200 ms later, which brackets the interval of the first segment
        // between those times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals("1 / 2", position.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("2 / 2", position.getText().toString());

        // opened on the second picture, the viewer shows that picture
        Banner banner = Robolectric.buildActivity(ImageBrowseActivity.class, new Intent()
                .putExtra("position", 1).putExtra("FolderName", "Camera")).setup().get().findViewById(R.id.banner);
        // getRealPosition turns the banner's current item, which may count extra loop pages, into
        // an index among the real pictures; 1 is the second picture.
        assertEquals(1, BannerUtils.getRealPosition(banner.isInfiniteLoop(), banner.getCurrentItem(), banner.getRealCount()));
    }
}
