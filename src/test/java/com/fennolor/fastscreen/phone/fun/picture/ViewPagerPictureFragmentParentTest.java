/*
 * Tests the picture tab against TestMediaStore, a ContentProvider registered under the MediaStore
 * authority, so the program's media scan reads rows the test writes. setUp empties and registers
 * the provider and grants storage permissions. A test then adds image files and calls scan to
 * build the program's content tree, and showTab hosts the tab and waits until it shows album rows
 * or the empty view. The album test turns sw_picture off, expects Camera and Shots as two rows,
 * taps Camera and builds the started ImageGridActivity from that intent. TestMediaStore is public
 * and static, and ImageGridActivityTest reuses it.
 */
package com.fennolor.fastscreen.phone.fun.picture;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.apps.base.common.data.AppGlobalData;
import com.apps.base.dlna.DlnaInstance;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.picture.gridimage.ImageGridActivity;
import com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerPictureFragmentParentTest {

    @Before
    public void setUp() {
        TestMediaStore.install();
        CastFixture.grantStorage();
    }

    /**
     * Adds the tab synchronously with commitNow, then polls through waitFor because the list fills
     * later. The assertion fails after 20 seconds if neither an item nor the no-resource view
     * shows up.
     */
    public static View showTab(FragmentActivity activity) throws Exception {
        ViewPagerPictureFragmentParent tab = new ViewPagerPictureFragmentParent();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        RecyclerView grid = root.findViewById(R.id.main_grid);
        assertTrue(TestMediaStore.waitFor(() -> grid.getAdapter().getItemCount() > 0
                || root.findViewById(R.id.ll_noresource).getVisibility() == View.VISIBLE));
        return root;
    }

    /** Camera: one big and two small pictures; Shots: two big ones; scanned. */
    public static void cameraAndShots() throws Exception {
        // Sizes of 200000 and 1000 bytes give Camera one big and two small files and Shots two big
        // ones. scan runs last, so the content tree is built from all five rows.
        TestMediaStore.addImage("DCIM/Camera", "a.jpg", 200000);
        TestMediaStore.addImage("DCIM/Camera", "s1.jpg", 1000);
        TestMediaStore.addImage("DCIM/Camera", "s2.jpg", 1000);
        TestMediaStore.addImage("Pictures/Shots", "x.jpg", 200000);
        TestMediaStore.addImage("Pictures/Shots", "y.jpg", 200000);
        TestMediaStore.scan();
    }

    @Test
    public void tabListsTheAlbumsAndTheGridOpensTheTappedOneWithTheSameFilter() throws Exception {
        cameraAndShots();
        // small pictures shown: Camera (3) comes before Shots (2) on the tab and in the grid alike
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_share", Context.MODE_PRIVATE)
                .edit().putBoolean("sw_picture", false).commit();
        // The preference is written with commit before the tab exists, so the tab reads the new
        // value when it loads.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = showTab(activity);
        RecyclerView grid = root.findViewById(R.id.main_grid);
        // Two rows, one per folder; with small pictures shown, Camera counts 3 and Shots 2.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.ll_noresource).getVisibility());
        // A RecyclerView creates view holders only during layout, so without this measure and
        // layout findViewHolderForAdapterPosition would return null.
        grid.measure(1000, 2000);
        grid.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertEquals("Camera", ((TextView) first.itemView.findViewById(R.id.text_foldername_count)).getText().toString());
        first.itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), intent.getComponent().getClassName());

        // The grid screen is built from the very intent the tab started, so it gets the folder and
        // filter the tab chose.
        ImageGridActivity gridScreen = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        TextView title = gridScreen.findViewById(R.id.title_textView);
        // The title is filled in after setup, so it is polled rather than read at once.
        assertTrue(TestMediaStore.waitFor(() -> "Camera".equals(title.getText().toString())));
        // Three cells means the two 1000 byte files are listed along with a.jpg, matching the
        // tab's count for Camera.
        assertEquals(3, ((GridView) gridScreen.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void noPicturesShowsTheEmptyView() throws Exception {
        // Scanning an empty store leaves the tab nothing to list, so showTab returns once the
        // empty view is visible.
        TestMediaStore.scan();
        View root = showTab(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_noresource).getVisibility());
    }

    /**
     * Serves image rows from a static list to any query whose path contains images; all other
     * queries get an empty cursor with the requested columns. The list is static so the static
     * helpers can fill it while Robolectric creates the provider instance.
     */
    public static class TestMediaStore extends ContentProvider {
        /**
         * Each entry is id, title, path, mime type and size, in the same order as the names array
         * in query.
         */
        private static final List<Object[]> images = new ArrayList<>();

        /** Registers the provider with no rows. */
        public static void install() {
            images.clear();
            // Registering under MediaStore.AUTHORITY routes content resolver queries for media
            // URIs to this class.
            Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
        }

        /** Writes a picture of the given size into folder/name on external storage and lists it. */
        public static File addImage(String folder, String name, int size) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
            // The mkdirs result is ignored; if the folder already exists, the write below still
            // works.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes size zero bytes, so the file length on disk equals the size listed in the
                // row.
                out.write(new byte[size]);
            }
            // Ids count up from 1 in insertion order; for example, the third picture added gets id
            // 3.
            images.add(new Object[]{images.size() + 1, name, file.getPath(), "image/jpeg", size});
            return file;
        }

        /** Waits (bounded) for work the screens hand to other threads, running the main looper. */
        public static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
            // Polls every 20 ms for up to 20 seconds. The main looper is idled before each check
            // so posted results are delivered. It returns false on timeout, and callers assert on
            // that.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                if (done.getAsBoolean()) return true;
            }
            return false;
        }

        /** Lets the program scan the store into its content tree, as its media server does at start. */
        public static void scan() {
            // The activity is only built, not set up; it serves as the context AppGlobalData needs
            // before the media server reads the store.
            AppGlobalData.initInstance(Robolectric.buildActivity(Activity.class).get());
            DlnaInstance.prepareMediaServerRes1();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Audio and video queries get no rows here, only the column header.
            if (!uri.getPath().contains("images")) return cursor;
            String[] names = {MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE};
            for (Object[] image : images) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Columns the store does not know stay null; for example, a projection of
                    // _data and width gives the file path and null.
                    for (int j = 0; j < names.length; j++) if (names[j].equals(projection[i])) row[i] = image[j];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The provider is read-only: the write methods change nothing and report no rows or URI.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
