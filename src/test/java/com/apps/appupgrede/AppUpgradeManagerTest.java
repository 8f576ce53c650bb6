/*
 * Runs the upgrade manager in Robolectric against two local HTTP servers: one answers update
 * checks and collects the reports posted to it, and one serves a fixed 40000-byte APK. Each
 * listener callback appends a short string to a thread-safe event list. waitFor drives the main
 * looper until the expected string or server report appears. The manager and download modules are
 * static singletons, so reset() clears them by reflection before and after every test so no state
 * carries over.
 */
package com.apps.appupgrede;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.apps.appupgrede.bean.OtaResultBean;
import com.apps.appupgrede.module.download.DownloadModule;
import com.apps.appupgrede.module.download.SPDownloadUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.DownloadHost;
import standin.OtaServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradeManagerTest {

    /**
     * Bytes of the served APK. setUp fills them with (byte)(i*31), for example index 9 gives 279,
     * which wraps to 23. Bytes written at a wrong offset therefore change the content, and the
     * byte-for-byte comparisons catch it.
     */
    private static final byte[] APK = new byte[40000];
    /**
     * Callbacks may fire on worker threads while the test thread reads the list, so a
     * copy-on-write list avoids concurrent modification.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
    private DownloadHost host;
    private OtaServer ota;
    /**
     * Set by onApkExist. The download helper passes it on, so a test must see it non-null before
     * calling download.
     */
    private OtaResultBean offer;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < APK.length; i++) APK[i] = (byte) (i * 31);
        reset();
        app = RuntimeEnvironment.getApplication();
        host = new DownloadHost(0, "fastscreen.apk", APK);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
        // Only tests that call release start an OTA server.
        if (ota != null) ota.stop();
        reset();
    }

    /** The modules are process-wide singletons: each test starts them afresh. */
    public static void reset() throws Exception {
        // Each entry is a class path relative to com.apps.appupgrede, then a dot and a static
        // field name. For example, "module.download.DownloadModule.mInstance" becomes class
        // com.apps.appupgrede.module.download.DownloadModule and field mInstance. Setting each
        // field to null makes the next init or getInstance build a fresh object.
        for (String f : new String[]{"AppUpgradeManager.sAppUpgradeManager", "module.net.NetModuleOTA.sNetModel",
                "module.download.DownloadModule.mInstance", "module.download.SPDownloadUtil.instance"}) {
            Field field = Class.forName("com.apps.appupgrede." + f.substring(0, f.lastIndexOf('.')))
                    .getDeclaredField(f.substring(f.lastIndexOf('.') + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Starts an OTA server that offers version "2.0" with the given verid and checksum, the APK
     * length and the host's download URL. It sets the server's URL as the system property ota.url
     * before the manager is initialised.
     */
    private AppUpgradeManager release(String md5, int verid) throws Exception {
        ota = new OtaServer(0, "2.0", verid, md5, APK.length, host.url());
        System.setProperty("ota.url", ota.url());
        return AppUpgradeManager.init(app).setParameter("FASTCAST-CN-PHONE-0000A", "1");
    }

    /**
     * Maps each check outcome to its own event string. Only the exist branch keeps the offered
     * bean for a later download.
     */
    private void check(AppUpgradeManager manager) {
        manager.checkUpgrade(new AppUpgradeManager.AppUpgradeListener() {
            public void onApkExist(OtaResultBean bean) { offer = bean; events.add("exist " + bean.upgrade.version); }
            public void onApkNotExist(OtaResultBean bean) { events.add("not exist"); }
            public void onNoNetwork() { events.add("no network"); }
            public void onError() { events.add("error"); }
        });
    }

    private void download(AppUpgradeManager manager) {
        manager.downloadBackground(offer, new AppUpgradeManager.ApkDownloadListener() {
            public void onProgress(int progress, String localPath) { }
            public void onCompleted(String localPath) { events.add("completed " + localPath); }
            public void onNoSpace() { events.add("no space"); }
            public void onNoNetwork() { events.add("no network"); }
            public void onError(String localPath) { events.add("download error"); }
        });
    }

    /**
     * True as soon as any report received by the OTA server has an operate object whose type,
     * result and error code all match.
     */
    private boolean reported(String type, String result, String code) {
        for (JsonObject r : ota.reports) {
            JsonObject op = r.getAsJsonObject("operate");
            if (op.get("operatetype").getAsString().equals(type) && op.get("result").getAsString().equals(result)
                    && op.get("errorcode").getAsString().equals(code)) return true;
        }
        return false;
    }

    /**
     * Tasks posted to the main thread run only when the test idles the looper. The loop therefore
     * idles, sleeps 20 ms and checks again, up to 500 times (about 10 s), then fails the test if
     * the condition still doesn't hold.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void checkAnswersEachListenerBranch() throws Exception {
        // With verid 100 and the correct checksum, the expected answer is "not exist". After
        // stopping the server, the same check must report "error".
        AppUpgradeManager manager = release(md5(APK), 100);
        check(manager);
        waitFor(() -> events.contains("not exist"));
        ota.stop();
        check(manager);
        waitFor(() -> events.contains("error"));
        // With the default network inactive, "no network" is asserted without waiting, so this
        // branch has to be reported synchronously inside checkUpgrade.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        check(manager);
        assertTrue(events.contains("no network"));
    }

    @Test
    public void md5MismatchFailsTheDownloadAndIsReported() throws Exception {
        // With verid 1000 the check offers the APK, and the advertised checksum is not the one
        // passed elsewhere as md5(APK). The download must then end with onError and a
        // download/failure report carrying error code 2.
        AppUpgradeManager manager = release("00000000000000000000000000000000", 1000);
        check(manager);
        waitFor(() -> offer != null);
        download(manager);
        waitFor(() -> events.contains("download error") && reported("download", "failure", "2"));
    }

    @Test
    public void downloadResumesFromTheSavedProgress() throws Exception {
        File file = new File(app.getCacheDir(), "fastscreen.apk");
        // Simulates an interrupted download: a full-length file holding the first 12345 bytes,
        // with matching saved progress and total length.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(APK.length);
            raf.write(APK, 0, 12345);
        }
        SPDownloadUtil.getInstance(app).save(SPDownloadUtil.PROGRESS, 12345);
        SPDownloadUtil.getInstance(app).save(SPDownloadUtil.TOATL_LENGTH, APK.length);
        DownloadModule.getInstance(app, host.url(), app.getCacheDir().getPath()).downloadFileRange(host.url(), new DownloadModule.DownloadListener() {
            public void onStart() { }
            public void onProgress(int progress, String fileName) { }
            public void onCompleted(String fileName) { events.add("completed"); }
            public void onError(String fileName) { events.add("error"); }
        });
        waitFor(() -> events.contains("completed"));
        // Exactly one request must have reached the host, asking only for bytes 12345 to 40000.
        // The file check then proves the tail was written at that offset.
        assertEquals("[bytes=12345-" + APK.length + "]", host.ranges.toString());
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void droppedConnectionEndsTheDownloadWithAnError() throws Exception {
        // A raw loopback server with a backlog of 1 accepts a single connection. It announces all
        // 40000 bytes but sends only 1000 before the socket closes, so the stream ends early.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket client = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    // Reads the request headers up to the blank line that ends them before
                    // replying.
                    while (!request.readLine().isEmpty()) { }
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + APK.length + "\r\n\r\n").getBytes());
                    client.getOutputStream().write(APK, 0, 1000);
                } catch (Exception ignored) { }
            }).start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/fastscreen.apk";
            DownloadModule.getInstance(app, url, app.getCacheDir().getPath()).downloadFileRange(url, new DownloadModule.DownloadListener() {
                public void onStart() { }
                public void onProgress(int progress, String fileName) { }
                public void onCompleted(String fileName) { events.add("completed"); }
                public void onError(String fileName) { events.add("error"); }
            });
            waitFor(() -> events.contains("error"));
        }
    }

    @Test
    public void theDownloadedApkIsSharedWithTheInstallerOnly() throws Exception {
        // The viewer accepts any VIEW intent, while the installer accepts only the APK MIME type.
        // Both resolve for an APK view intent, but the assertion allows a URI grant to the
        // installer package alone.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.Viewer");
        ComponentName installer = new ComponentName("com.example.installer", "com.example.installer.Installer");
        IntentFilter anyView = new IntentFilter(Intent.ACTION_VIEW);
        anyView.addCategory(Intent.CATEGORY_DEFAULT);
        IntentFilter apkView = new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
        apkView.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, anyView);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apkView);
        List<String> granted = new CopyOnWriteArrayList<>();
        ContextWrapper context = new ContextWrapper(app) {
            // Records each package name given a URI grant instead of granting it.
            @Override
            public void grantUriPermission(String toPackage, Uri uri, int modeFlags) { granted.add(toPackage); }
        };
        File apk = new File(app.getCacheDir(), "fastscreen.apk");
        // installApk needs an existing file at the path it is given.
        Files.write(apk.toPath(), APK);
        AppUpgradeManager.init(context).setParameter("FASTCAST-CN-PHONE-0000A", "1").installApk(apk.getPath());
        assertEquals("[com.example.installer]", granted.toString());
    }

    @Test
    public void replacedPackageSendsTheUpgradeReport() throws Exception {
        // release is needed here only so an OTA server exists to receive the report.
        release(md5(APK), 1000);
        // Broadcasts that this app's own package was replaced. A report of type upgrade with
        // result success and code 0 must then reach the server.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName())));
        waitFor(() -> reported("upgrade", "success", "0"));
    }

    @Test
    public void marketAppOpensTheDetailsPage() {
        PackageInfo market = new PackageInfo();
        market.packageName = "com.xiaomi.market";
        shadowOf(app.getPackageManager()).installPackage(market);
        String marketPkg = AppUpgradeManager.getMarketPkg(app);
        AppUpgradeManager.launchAppDetail(app, app.getPackageName(), marketPkg);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.xiaomi.market", intent.getPackage());
        assertEquals("market://details?id=" + app.getPackageName(), intent.getDataString());
    }

    /**
     * Lowercase hex MD5, two digits per byte and 32 characters in all. A negative byte such as -1
     * formats as "ff", because %02x treats a Byte as unsigned.
     */
    public static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
