package app.history;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.apps.base.bean.AbstractMediaInfo;
import com.apps.base.database.DatabaseUtil;
import com.apps.cast.event.AudioItem;
import com.apps.cast.event.ImageItem2;
import com.apps.cast.event.VideoItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaDaoTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void imageHistoryTheBrowserWritesIsWhatThePictureTabReads() {
        new MediaDao(app).saveImage(new ImageItem2("7", "", "/sdcard/DCIM/Camera/a.jpg", "Camera", "", "image-item-7", "a.jpg"));
        List<AbstractMediaInfo> tab = new DatabaseUtil(app).queryAll();
        assertEquals(1, tab.size());
        assertEquals("7", tab.get(0).getId());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", tab.get(0).getPath());
        assertEquals("Camera", tab.get(0).getFolderName());
    }

    @Test
    public void replayedSongWithoutAlbumKeepsItsHistoryRow() {
        MediaDao dao = new MediaDao(app);
        dao.saveAudio(new AudioItem("2", "song", "/b.mp3", "B", 2, 0, 0, 10, 1000, "x", "y", "b.mp3", ""));
        dao.saveAudio(new AudioItem("2", "song", "/b.mp3", "B", 2, 0, 0, 10, 1000, "x", null, "b.mp3", ""));
        assertEquals(1, dao.countAudios());
    }

    @Test
    public void eachClearEmptiesItsOwnTable() {
        MediaDao dao = new MediaDao(app);
        dao.saveImage(new ImageItem2("1", "", "/a.jpg", "A", "", "image-item-1", "a.jpg"));
        dao.saveAudio(new AudioItem("2", "song", "/b.mp3", "B", 2, 0, 0, 10, 1000, "x", "y", "b.mp3", ""));
        dao.saveVideo(new VideoItem2("3", "clip", "/c.mp4", "C", 0, 10, 1000, "", "c.mp4"));
        dao.clearImages();
        assertEquals(0, dao.countImages());
        assertEquals(1, dao.countAudios());
        dao.clearAudios();
        assertEquals(0, dao.countAudios());
        assertEquals(1, dao.countVideos());
        dao.clearVideos();
        assertEquals(0, dao.countVideos());
    }
}
