/*
 * Writes two PDFs in different folders and one text file to external storage, opens the file tab,
 * and follows its category grid into FileActivity. The grid must hold five categories, and its put
 * button opens SetActivity. The fifth category opens FileActivity titled PDF. Once FileActivity's
 * list adapter appears, the listed names must be exactly the two PDFs, and a tapped row must carry
 * the highlight colour.
 */
package com.fennolor.fastscreen.phone.fun.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.file.activity.FileActivity;
import com.fennolor.fastscreen.phone.fun.setting.activity.SetActivity;
import com.fennolor.fastscreen.phone.fun.picture.ViewPagerPictureFragmentParentTest.TestMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerFileFragmentParentTest {

    /**
     * Writes 2048 zero bytes under the external storage root, creating missing parent folders
     * first so nested paths such as Documents/deep work.
     */
    private static void write(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[2048]);
    }

    @Test
    public void pdfCategoryListsThePdfsOnStorageAndATapHighlightsTheRow() throws Exception {
        write("Download/report.pdf");
        // With a nested PDF and a non-PDF file, the set comparison below fails if the listing
        // misses subfolders or admits other extensions.
        write("Documents/deep/a.pdf");
        write("Documents/notes.txt");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPagerFileFragmentParent tab = new ViewPagerFileFragmentParent();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        GridView kinds = tab.getView().findViewById(R.id.gridview_file);
        assertEquals(5, kinds.getAdapter().getCount());
        tab.getView().findViewById(R.id.imagebtn_put).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Position 4 with id 4 is the last of the five categories; building the view from the
        // adapter avoids depending on laid-out grid children.
        kinds.performItemClick(kinds.getAdapter().getView(4, null, kinds), 4, 4);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(FileActivity.class.getName(), intent.getComponent().getClassName());

        FileActivity files = Robolectric.buildActivity(FileActivity.class, intent).setup().get();
        assertEquals("PDF", ((TextView) files.findViewById(R.id.title)).getText().toString());
        // Volume-up must not be consumed here, so onKeyDown has to return false.
        assertFalse(files.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        ListView list = files.findViewById(R.id.list_view);
        assertTrue(TestMediaStore.waitFor(() -> list.getAdapter() != null));
        HashSet<String> names = new HashSet<>();
        // Names go into a set, so the check ignores the order in which files are listed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.filename_textview)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("report.pdf", "a.pdf")), names);
        // Row 1 is clicked and then rebuilt through getView, so the highlight must come from
        // adapter state that survives rebuilding the row.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        int highlight = files.getResources().getColor(R.color.color_E2E2E2);
        assertEquals(highlight, ((ColorDrawable) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.file_list_Relative).getBackground()).getColor());
    }
}
