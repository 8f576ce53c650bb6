/*
 * Runs the in-app upgrade against two local HTTP servers. One serves a 30000-byte APK. The other
 * answers the update query with version 9.9 and the APK's MD5, size and download URL. HomeActivity
 * starts with the UPnP service bound, storage granted and package installs allowed, and must show
 * an update dialog naming 9.9. Accepting it must download the file and start an install VIEW
 * intent through the app's file provider, after which the update server must have received exactly
 * two reports, start then success.
 */
package com.fennolor.fastscreen.phone.fun.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.apps.appupgrede.AppUpgradeManagerTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.apps.appupgrede.AppUpgradeManagerTest;
import com.apps.moka.dlna.androidservice.FSUpnpService;
import com.fennolor.fastscreen.phone.fun.playcontrol.CastFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.stream.Collectors;

import standin.DownloadHost;
import standin.OtaServer;

@RunWith(RobolectricTestRunner.class)
public class HomeUpgradeTest {

    private DownloadHost host;
    private OtaServer ota;
    private ActivityController<HomeActivity> controller;
    private FSUpnpService upnp;

    @After
    public void tearDown() {
        // The null checks cover a failure before the activity or service was created; host and ota
        // are stopped so their ports are released.
        if (controller != null) controller.pause().stop().destroy();
        if (upnp != null) upnp.onDestroy();
        host.stop();
        ota.stop();
    }

    @Test
    public void updateDialogDownloadsTheNewReleaseAndOpensTheInstaller() throws Exception {
        byte[] apk = new byte[30000];
        // (byte) i keeps the low 8 bits, so the content repeats every 256 bytes; index 257, for
        // example, holds 1.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        host = new DownloadHost(0, "fastscreen.apk", apk);
        // The update server advertises the download host's URL together with the exact size and
        // MD5 of the bytes that host serves.
        ota = new OtaServer(0, "9.9", 1000, AppUpgradeManagerTest.md5(apk), apk.length, host.url());
        System.setProperty("ota.url", ota.url());
        AppUpgradeManagerTest.reset();
        Application app = RuntimeEnvironment.getApplication();
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("media.server.port", String.valueOf(free.getLocalPort()));
        }
        upnp = Robolectric.setupService(FSUpnpService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FSUpnpService.class), upnp.onBind(null));
        CastFixture.grantStorage();
        // Allowing package installs lets the flow reach the installer intent checked below.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);

        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The dialog appears only after the update check completes, so the test waits for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("9.9"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // A one-element array lets the lambda keep the found intent, since captured locals must be
        // effectively final.
        Intent[] install = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without the VIEW action are taken off the queue and ignored until the
            // installer intent shows up.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer is given a content URI under the app's file provider authority, with the
        // file under the apk path.
        assertEquals("content://com.fennolor.fastscreen.phone.fileprovider/apk/fastscreen.apk", install[0].getDataString());
        waitFor(() -> ota.reports.size() == 2);
        // Each report's operate.result is read in arrival order, so the check requires start
        // before success.
        assertEquals("[start, success]", ota.reports.stream()
                .map(r -> r.getAsJsonObject("operate").get("result").getAsString()).collect(Collectors.toList()).toString());
    }
}
