/*
 * Shared setup for the media and cast tests, kept in static fields between calls. Registered by
 * media under the media authority, the class serves one audio row and one video row from ROWS and
 * maps requested columns by name. media also sets AppGlobalData's activity and runs the program's
 * media server preparation, so those rows reach its content tree. On the first call only, connect
 * starts a DlnaRenderer, gives the phone a loopback WiFi address, binds FSUpnpService and restores
 * CastCentral. Every call then waits for a search result with the given name and connects to it.
 */
package com.fennolor.fastscreen.phone.fun.playcontrol;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.apps.base.common.data.AppGlobalData;
import com.apps.base.dlna.DlnaInstance;
import com.apps.cast.CastCentral;
import com.apps.moka.dlna.androidservice.FSUpnpService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cast.lib.core.bean.CastDevice2;
import standin.DlnaRenderer;

/**
 * For the media screens' tests: the host's MediaStore with the rows a test adds, the phone's DLNA stack
 * started as the program starts it, and the stand-in renderer on loopback.
 */
public class CastFixture extends ContentProvider {
    /**
     * Set by the first connect and never reset in this class; later calls reuse it, and the name
     * and seconds they pass only pick which search result to connect.
     */
    public static DlnaRenderer renderer;
    /** Other test runs on this machine may have their stand-in up too: this run's has a name of its own. */
    private static final String NAME = "Test TV " + ProcessHandle.current().pid();
    /**
     * Keyed by the second path segment of the query URI, audio or video; media replaces both lists
     * on each call.
     */
    private static final Map<String, List<Object[]>> ROWS = new HashMap<>();
    /**
     * Column names in the order of the row arrays. VIDEO puts artist before _data, so the video
     * row holds an empty artist and then the path.
     */
    private static final String[] AUDIO = {"_id", "title", "_data", "artist", "mime_type", "_size", "duration", "album"};
    private static final String[] VIDEO = {"_id", "title", "artist", "_data", "mime_type", "_size", "duration", "resolution"};

    /** Puts one song and one video (files of the given sizes in a temp folder) in the MediaStore and scans it. */
    public static File[] media(Activity activity) throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("Music").toFile();
        // The song is 200 * 1024 = 204800 bytes and the clip 1000 bytes; the rows take their sizes
        // from the files' lengths.
        File song = file(dir, "song.mp3", 200 * 1024), clip = file(dir, "clip.mp4", 1000);
        ROWS.clear();
        ROWS.put("audio", new ArrayList<>());
        ROWS.put("video", new ArrayList<>());
        ROWS.get("audio").add(new Object[]{7, "Song", song.getPath(), "Singer", "audio/mpeg", song.length(), 180000L, "Album"});
        ROWS.get("video").add(new Object[]{8, "Clip", "", clip.getPath(), "video/mp4", clip.length(), 60000L, "640x480"});
        // MediaStore's authority is media, so content resolver queries for media URIs reach this
        // class.
        Robolectric.setupContentProvider(CastFixture.class, "media");
        AppGlobalData.initInstance(activity);
        // Runs after the provider and AppGlobalData are set, because the preparation reads the
        // store through them.
        DlnaInstance.prepareMediaServerRes1();
        return new File[]{song, clip};
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    private static File file(File dir, String name, int size) throws Exception {
        File file = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the new file its size without writing any bytes.
            out.setLength(size);
        }
        return file;
    }

    /** Starts the stand-in renderer and the app's UPnP stack once, and connects to the renderer as the device list does. */
    public static void connect() throws Exception {
        connect(NAME, 600);
    }

    /** connect() with a renderer of this name whose tracks last this many seconds. */
    public static void connect(String name, int seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Everything in this block runs once; starting a second renderer or binding the service
        // again is avoided by testing the static field.
        if (renderer == null) {
            renderer = new DlnaRenderer(name, seconds);
            grantStorage();
            WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
            shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
            FSUpnpService service = Robolectric.setupService(FSUpnpService.class);
            // Makes bindService for FSUpnpService return the binder of the service created here in
            // the same process.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FSUpnpService.class), service.onBind(null));
            CastCentral.getInstance().restore(app);
        }
        CastDevice2[] tv = new CastDevice2[1];
        // Fails the calling test if no device of that name appears within waitFor's 15 seconds; if
        // several match, the last one in the results wins.
        org.junit.Assert.assertTrue(waitFor(() -> {
            for (CastDevice2 device : CastCentral.getInstance().getSearchResults()) {
                if (name.equals(device.getDeviceName())) tv[0] = device;
            }
            return tv[0] != null;
        }));
        CastCentral.getInstance().connectDevice(app, tv[0]);
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms of real time for up to 15 seconds. Each round also advances the main
        // looper's clock by 100 ms and runs what falls due, so looper time moves ahead of the wall
        // clock.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String kind = uri.getPathSegments().get(1);
        // Any kind other than audio is mapped with the VIDEO columns.
        String[] columns = "audio".equals(kind) ? AUDIO : VIDEO;
        MatrixCursor cursor = new MatrixCursor(projection);
        // Unknown kinds, or queries made before media has filled ROWS, give an empty cursor.
        for (Object[] row : ROWS.getOrDefault(kind, new ArrayList<>())) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A requested column missing from the list makes indexOf return -1, and the array
                // access then throws.
                values[i] = row[java.util.Arrays.asList(columns).indexOf(projection[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * The provider is read-only: inserts, deletes and updates change nothing.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
