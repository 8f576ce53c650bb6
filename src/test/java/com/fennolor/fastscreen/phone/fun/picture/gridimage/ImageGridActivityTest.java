/*
 * Tests the picture grid's cast action before and after a renderer is connected. twoPictures lists
 * and scans two DCIM/Camera files through TestMediaStore, and open builds the grid and waits for
 * both cells. With no device connected, casting a selected cell starts DisplayDeviceListActivity.
 * After CastFixture.connect to a renderer named Picture TV whose tracks last 3 seconds, and a
 * rescan, selecting all and casting does three things: it starts ImageBrowseActivity, puts both
 * pictures in the play list and has the renderer play a URI ending in image-item-2. A browser
 * built on that intent with auto play then sends a URI ending in image-item-1.
 */
package com.fennolor.fastscreen.phone.fun.picture.gridimage;

import static com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture.renderer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.apps.cast.CastCentral;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.devicelist.DisplayDeviceListActivity;
import com.fennolor.fastscreen.phone.fun.picture.ViewPagerPictureFragmentParentTest.TestMediaStore;
import com.fennolor.fastscreen.phone.fun.picture.browseimage.ImageBrowseActivity;
import com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.support.model.TransportState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {
    /** Two pictures in DCIM/Camera, scanned into the content tree. */
    public static void twoPictures() throws Exception {
        TestMediaStore.install();
        TestMediaStore.addImage("DCIM/Camera", "a.jpg", 200000);
        TestMediaStore.addImage("DCIM/Camera", "b.jpg", 200000);
        TestMediaStore.scan();
    }

    private ImageGridActivity open() throws Exception {
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class,
                new Intent().putExtra("POSITION", 0)).setup().get();
        GridView cells = grid.findViewById(R.id.gridView);
        assertTrue(TestMediaStore.waitFor(() -> cells.getAdapter().getCount() == 2));
        return grid;
    }

    @Test
    public void notConnectedAsksForADeviceThenCastsTheSelectionAndOpensTheBrowser() throws Exception {
        twoPictures();
        ImageGridActivity grid = open();
        GridView cells = grid.findViewById(R.id.gridView);
        // Selects only the first cell, so the cast click below has something to send.
        cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
        grid.findViewById(R.id.fun_cast_layout).performClick();
        assertEquals(DisplayDeviceListActivity.class.getName(),
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

        CastFixture.connect("Picture TV", 3);
        // The store is scanned again after connecting, before the pictures are cast.
        TestMediaStore.scan();
        grid.findViewById(R.id.fun_all_layout).performClick();
        grid.findViewById(R.id.fun_cast_layout).performClick();
        // A one-element array lets the lambda keep the intent it found, because
        // getNextStartedActivity removes each intent it returns from the queue.
        Intent[] next = new Intent[1];
        assertTrue(TestMediaStore.waitFor(() -> (next[0] = shadowOf(grid).getNextStartedActivity()) != null));
        assertEquals(ImageBrowseActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, CastCentral.getInstance().getPlayList().size());
        assertTrue(TestMediaStore.waitFor(() -> renderer.state == TransportState.PLAYING));
        // The last URI the renderer received must be the item ending in image-item-2.
        assertEquals("http://127.0.0.1:8090/image-item-2", renderer.uris.get(renderer.uris.size() - 1));

        // the browser sends each page the slideshow settles on
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, next[0]).setup().get();
        ((ToggleButton) browser.findViewById(R.id.tb_auto_play)).setChecked(true);
        // Nine seconds of looper time must move the slideshow off the second picture; waitFor then
        // lets the send reach the renderer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(TestMediaStore.waitFor(() -> renderer.uris.get(renderer.uris.size() - 1).endsWith("/image-item-1")));
    }
}
