package com.fennolor.fastscreen.phone.fun.picture.gridimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.apps.cast.CastCentral;
import com.apps.moka.dlna.androidservice.FSUpnpService;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.devicelist.DisplayDeviceListActivity;
import com.fennolor.fastscreen.phone.fun.picture.ViewPagerPictureFragmentParentTest.TestMediaStore;
import com.fennolor.fastscreen.phone.fun.picture.browseimage.ImageBrowseActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.support.model.TransportState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;

import cast.lib.core.bean.CastDevice2;
import standin.DlnaRenderer;

@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {
    public static DlnaRenderer renderer;

    /** Two pictures in DCIM/Camera, scanned into the content tree. */
    public static void twoPictures() throws Exception {
        TestMediaStore.install();
        TestMediaStore.addImage("DCIM/Camera", "a.jpg", 200000);
        TestMediaStore.addImage("DCIM/Camera", "b.jpg", 200000);
        TestMediaStore.scan();
    }

    /** Starts the UPnP stack on loopback and connects CastCentral to the stand-in renderer. */
    public static void connect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (renderer == null) renderer = new DlnaRenderer("Picture TV", 3);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        FSUpnpService service = Robolectric.setupService(FSUpnpService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FSUpnpService.class), service.onBind(null));
        CastCentral.getInstance().restore(app);
        CastDevice2[] tv = new CastDevice2[1];
        assertTrue(TestMediaStore.waitFor(() -> {
            for (CastDevice2 d : CastCentral.getInstance().getSearchResults()) if ("Picture TV".equals(d.getDeviceName())) tv[0] = d;
            return tv[0] != null;
        }));
        CastCentral.getInstance().connectDevice(app, tv[0]);
    }

    @AfterClass
    public static void stopRenderer() {
        if (renderer != null) renderer.shutdown();
        renderer = null;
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
        cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
        grid.findViewById(R.id.fun_cast_layout).performClick();
        assertEquals(DisplayDeviceListActivity.class.getName(),
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

        connect();
        TestMediaStore.scan();
        grid.findViewById(R.id.fun_all_layout).performClick();
        grid.findViewById(R.id.fun_cast_layout).performClick();
        Intent[] next = new Intent[1];
        assertTrue(TestMediaStore.waitFor(() -> (next[0] = shadowOf(grid).getNextStartedActivity()) != null));
        assertEquals(ImageBrowseActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, CastCentral.getInstance().getPlayList().size());
        assertTrue(TestMediaStore.waitFor(() -> renderer.state == TransportState.PLAYING));
        assertEquals("http://127.0.0.1:8090/image-item-2", renderer.uris.get(renderer.uris.size() - 1));

        // the browser sends each page the slideshow settles on
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, next[0]).setup().get();
        ((ToggleButton) browser.findViewById(R.id.tb_auto_play)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(TestMediaStore.waitFor(() -> renderer.uris.get(renderer.uris.size() - 1).endsWith("/image-item-1")));
    }
}
