package com.apps.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.widget.ListView;

import com.apps.base.dlna.dms.HttpServer;
import com.apps.base.dlna.dms.MediaServer;
import com.apps.base.dlna.globaldata.UpnpData;
import com.apps.cast.event.MediaItem;
import com.apps.cast.event.VideoItem2;
import com.apps.cast.receiver.WifiStateReceiver;
import com.apps.moka.dlna.DLNAInstance;
import com.apps.moka.dlna.androidservice.FSUpnpService;
import com.apps.moka.dlna.bean.ContentNode;
import com.apps.moka.dlna.bean.ContentTree;
import com.apps.moka.dlna.callback.CastCallback;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.devicelist.DisplayDeviceListActivity;
import com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.android.AndroidUpnpService;
import org.jupnp.android.LocalTransport;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.model.item.VideoItem;
import org.jupnp.util.MimeType;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cast.lib.core.bean.CastDevice2;
import cast.lib.core.event.CastStateEvent;
import cast.lib.core.listener.PlayStatusListener;
import standin.DlnaRenderer;

/** The DLNA jobs through CastCentral, as the screens call it, against the stand-in renderer on loopback. */
@RunWith(RobolectricTestRunner.class)
public class CastCentralDlnaTest {
    /**
     * Static so the renderer and UPnP service start once per class: startStack returns early after
     * the first test, and stopUpnp shuts both down after the last.
     */
    private static DlnaRenderer renderer;
    private static AndroidUpnpService upnp;
    private Application app;

    static {
        // Runs at class load, before any test creates the media server, so the server gets a port
        // that was free at that moment.
        System.setProperty("media.server.port", String.valueOf(freePort()));
    }

    /**
     * Binds port 0, keeps the number the system chose, and releases the socket so the caller can
     * bind it.
     */
    private static int freePort() {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startStack() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        if (renderer != null) return;
        renderer = new DlnaRenderer("Test TV", 3);
        CastFixture.grantStorage();
        // onBind returns the binder that is also the AndroidUpnpService. Registering it for
        // bindService gives the app this same instance.
        upnp = (AndroidUpnpService) Robolectric.setupService(FSUpnpService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FSUpnpService.class), (IBinder) upnp);
        // Runs after the binding is registered so CastCentral attaches to the service set up
        // above.
        CastCentral.getInstance().restore(app);
    }

    @AfterClass
    public static void stopUpnp() {
        if (renderer != null) renderer.shutdown();
        if (upnp != null) upnp.get().shutdown();
    }

    /**
     * Polls for up to 30 s, about every 50 ms, draining 100 ms of the main looper each round so
     * posted callbacks run. Returns false on timeout so assertTrue fails instead of hanging.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /**
     * Returns "" when nothing was sent yet, so endsWith checks fail rather than throw.
     */
    private static String lastUri() {
        return renderer.uris.isEmpty() ? "" : renderer.uris.get(renderer.uris.size() - 1);
    }

    /**
     * Returns null until discovery has produced a device with that name.
     */
    private static CastDevice2 listed(String name) {
        for (CastDevice2 device : CastCentral.getInstance().getSearchResults()) {
            if (name.equals(device.getDeviceName())) return device;
        }
        return null;
    }

    /**
     * Registers the file in ContentTree under "video-item-<id>" so the media server can serve it
     * at urlPrefix plus that id. The Res size is the file length.
     */
    private static MediaItem video(String id, File file) {
        Res res = new Res(new MimeType("video", "mp4"), file.length(), MediaServer.urlPrefix + "video-item-" + id);
        ContentTree.addNode("video-item-" + id, new ContentNode("video-item-" + id,
                new VideoItem("video-item-" + id, "1", "clip " + id, "", res), file.getPath()));
        return new VideoItem2(id, "clip " + id, file.getPath(), "", 0, 3000, 3000, "", file.getPath());
    }

    @Test
    public void deviceScreenListsRenderersAsTheyComeAndGoAndPicksOne() throws Exception {
        CastCentral.getInstance().onNetworkLost(app);
        // A second UPnP stack advertises a MediaServer, not a renderer. The check further down
        // expects it never to appear in the device list.
        UpnpService other = new UpnpServiceImpl(new LocalTransport.Configuration());
        other.startup();
        DlnaRenderer kitchen = new DlnaRenderer("Kitchen TV", 3);
        DisplayDeviceListActivity screen;
        try {
            other.getRegistry().addDevice(new LocalDevice(new DeviceIdentity(new UDN(java.util.UUID.randomUUID())),
                    new UDADeviceType("MediaServer", 1), new DeviceDetails("Other server"), (LocalService) null));
            screen = Robolectric.buildActivity(DisplayDeviceListActivity.class).setup().get();
            assertTrue(waitFor(() -> shown(screen, "Test TV") >= 0 && shown(screen, "Kitchen TV") >= 0));
            kitchen.shutdown();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the refresh spin of the first search ends
            screen.findViewById(R.id.ib_refresh).performClick();
            // Kitchen TV was shut down, so only a fresh search after the refresh tap can drop it.
            assertTrue(waitFor(() -> shown(screen, "Test TV") >= 0 && shown(screen, "Kitchen TV") < 0));
            assertEquals(-1, shown(screen, "Other server"));
        } finally {
            // Both are shut down in finally so a failed assertion does not leave them running into
            // later tests.
            other.shutdown();
            kitchen.shutdown();
        }
        ListView list = screen.findViewById(R.id.lv_device);
        // Tapping a row must select the device in CastCentral, store it as LastDeviceName in
        // setting_share, and point UpnpData at it.
        list.performItemClick(list, shown(screen, "Test TV"), 0);
        assertEquals("Test TV", CastCentral.getInstance().getDeviceName());
        assertEquals("Test TV", app.getSharedPreferences("setting_share", Context.MODE_PRIVATE).getString("LastDeviceName", ""));
        assertEquals("Test TV", UpnpData.remoteMediaRendererDevice.getDetails().getFriendlyName());
    }

    /**
     * Returns the row index in the screen's device list, or -1 when the name is absent.
     */
    private static int shown(DisplayDeviceListActivity screen, String name) {
        for (int i = 0; i < screen.deviceList.size(); i++) {
            if (name.equals(screen.deviceList.get(i).getDeviceName())) return i;
        }
        return -1;
    }

    @Test
    public void picksSendsControlsAndPlaysTheNextItemAtTheEnd() throws Exception {
        assertTrue(waitFor(() -> listed("Test TV") != null));
        DlnaCastController central = CastCentral.getInstance();
        central.connectDevice(app, listed("Test TV"));
        Intent started;
        // Skips other started services until LongLiveService shows up; connecting must have
        // started it.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(LongLiveService.class.getName()));
        assertTrue(started != null);

        // File sizes differ (12345 and 10 bytes), so bytesFetched equal to a file's length shows
        // the renderer fetched that whole file.
        File a = File.createTempFile("clip", ".mp4"), b = File.createTempFile("clip", ".mp4");
        Files.write(a.toPath(), new byte[12345]);
        Files.write(b.toPath(), new byte[10]);
        ArrayList<MediaItem> list = new ArrayList<>();
        list.add(video("1", a));
        list.add(video("2", b));
        // HomeActivity's play chain (DMCControl) drives the renderer picked through CastCentral
        UpnpData.control.setCurrentPlayUri(MediaServer.urlPrefix + "video-item-1", "", 3, false);
        UpnpData.control.mHandle.sendEmptyMessage(27);
        assertTrue(waitFor(() -> lastUri().endsWith("/video-item-1")
                && renderer.state == TransportState.PLAYING));

        boolean[] sent = new boolean[1];
        ArrayList<TransportState> states = new ArrayList<>();
        central.addPlayStatusListener(new PlayStatusListener() {
            @Override
            public void onStatusChanged(String duration, String position, cast.lib.core.state.TransportState state) {
                // Maps by constant name; valueOf throws if the cast.lib state has no jupnp
                // constant of the same name.
                states.add(TransportState.valueOf(state.name()));
            }
        });
        // Index 1 picks item 2, file b, and onSuccess sets sent[0].
        central.playList(app, 1, list, new CastCallback() {
            @Override
            public void onSuccess() {
                sent[0] = true;
            }
        });
        assertTrue(waitFor(() -> sent[0] && renderer.state == TransportState.PLAYING));
        // The URI must carry the media server's real port on loopback.
        assertEquals("http://127.0.0.1:" + DLNAInstance.getInstance(app).getMediaServer().getPort() + "/video-item-2", lastUri());
        assertTrue(waitFor(() -> renderer.bytesFetched == 10));

        central.pause(new CastCallback());
        assertTrue(waitFor(() -> renderer.state == TransportState.PAUSED_PLAYBACK));
        central.volumeUp();
        assertTrue(waitFor(() -> renderer.volume == 21));
        central.seekTo(1, new CastCallback());
        central.play(new CastCallback());
        assertTrue(waitFor(() -> renderer.state == TransportState.PLAYING && states.contains(TransportState.PLAYING)));

        // item 2 is the last one: at its end the list starts again from item 1
        assertTrue(waitFor(() -> lastUri().endsWith("/video-item-1")));
        assertTrue(waitFor(() -> renderer.bytesFetched == 12345));
        central.stopCasting();
        assertTrue(waitFor(() -> renderer.state == TransportState.STOPPED));
    }

    public static class StateCodes {
        final ArrayList<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(CastStateEvent event) {
            codes.add(event.getStateCode());
        }
    }

    @Test
    public void keepsAliveWithItsNotificationAndFollowsTheHotspot() throws Exception {
        LongLiveService service = Robolectric.buildService(LongLiveService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The foreground notification's tap must open the package's launch activity.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());

        StateCodes subscriber = new StateCodes();
        EventBus.getDefault().register(subscriber);
        // The hotspot broadcast must post exactly one CastStateEvent, code 88, within 300 ms. It
        // must also rebuild urlPrefix from the media server's loopback port.
        new WifiStateReceiver().onReceive(app, new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 13));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        EventBus.getDefault().unregister(subscriber);
        assertEquals("[88]", subscriber.codes.toString());
        assertEquals("http://127.0.0.1:" + DLNAInstance.getInstance(app).getMediaServer().getPort() + "/", MediaServer.urlPrefix);
    }

    /**
     * Sends a raw HTTP/1.1 GET so the Range header goes out verbatim. readAllBytes reads until the
     * server closes, and the 5 s timeout bounds a server that never closes.
     */
    private static String get(int port, String path, String range) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            out.write(("GET " + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\n" + (range == null ? "" : "Range: bytes=" + range + "\r\n")
                    + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            InputStream in = socket.getInputStream();
            String response = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            // "HTTP/1.1 " is 9 characters, so the first space from index 9 ends the status code.
            // Returns e.g. "HTTP/1.1 206|2345": status, "|", then the body.
            return response.substring(0, response.indexOf(' ', 9)) + "|" + response.substring(response.indexOf("\r\n\r\n") + 4);
        }
    }

    @Test
    public void servesByteRanges() throws Exception {
        int port = freePort();
        new HttpServer(port);
        File file = File.createTempFile("img", ".jpg");
        Files.write(file.toPath(), "0123456789".getBytes(StandardCharsets.ISO_8859_1));
        ContentTree.addNode("image-item-5", new ContentNode("image-item-5", new VideoItem("image-item-5", "3", "img", "",
                new Res(new MimeType("image", "jpeg"), 10L, "image-item-5")), file.getPath()));
        assertEquals("HTTP/1.1 200|0123456789", get(port, "/image-item-5", null));
        // The file is "0123456789" (10 bytes). "2-5" is inclusive, giving 2345. "-3" is the last
        // three bytes, 789. "8-" runs to the end, 89. "12-" starts past byte 9, so it must be
        // refused with 416 and an empty body.
        assertEquals("HTTP/1.1 206|2345", get(port, "/image-item-5", "2-5"));
        assertEquals("HTTP/1.1 206|789", get(port, "/image-item-5", "-3"));
        assertEquals("HTTP/1.1 206|89", get(port, "/image-item-5", "8-"));
        assertEquals("HTTP/1.1 416|", get(port, "/image-item-5", "12-"));
        // An id missing from ContentTree must not get a 2xx status.
        assertFalse(get(port, "/image-item-6", null).startsWith("HTTP/1.1 2"));
    }
}
