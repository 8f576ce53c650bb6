/*
 * Drives CastFragment under Robolectric through pairing by QR scan, capture consent, RTP streaming
 * to an in-process MirrorTv, heartbeats and teardown. setUp points the mirroring code at fixed
 * localhost ports through system properties, binds a real RtspServer into the shadow application
 * and seeds the volume-tip counter; each test then calls open() and, where it mirrors,
 * pairAndAllowCapture(). The helpers poll or inspect shared state: the RecordState singleton,
 * FrameDispatcher's active flag and the shadow application's queues of started and stopped
 * services. tearDown resets those singletons because they outlive a single test.
 */
package com.fennolor.fastscreen.phone.fun.recoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.apps.base.utils.ToastActivity;
import com.apps.cast.CastCentral;
import com.fennolor.fastscreen.phone.R;
import com.google.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.com.rtsplibrary.rtsp.RtspServer;
import app.state.RecordState;
import mirror.app.core.stream.FrameDispatcher;
import tv.mirror.MirrorTv;

@RunWith(RobolectricTestRunner.class)
public class CastFragmentTest {
    /**
     * Fed back as the scanner's result; display_ip is the loopback so the fragment reaches the
     * MirrorTv in this process, and airplay_name "TV" later shows up as the recorder's deviceName
     * extra and as ScreenRecorderServer.castDeviceName.
     */
    private static final String QR = "fs://cast/?display_ip=127.0.0.1&googlecast_name=&miracast_name=&airplay_name=TV";
    private Application app;
    private RtspServer rtsp;
    private FragmentActivity activity;
    private CastFragment fragment;
    private MirrorTv tv;

    @Before
    public void setUp() throws Exception {
        // These ports are the same values passed to every MirrorTv in the tests;
        // resumesTheFramesAfterSixteenUnansweredHeartbeats gives the TV 18825 instead of 18824 so
        // its answers go to a port the phone does not read.
        System.setProperty("tv.mirror.udp.port", "18823");
        System.setProperty("tv.mirror.udp.listen.port", "18824");
        System.setProperty("tv.mirror.rtsp.port", "18087");
        System.setProperty("tv.search.port", "18789");
        // RecordState is process-wide, so each test starts it disabled, letting await() detect the
        // moment mirroring begins.
        RecordState.getInstance().setEnabled(false);
        app = RuntimeEnvironment.getApplication();
        rtsp = Robolectric.buildService(RtspServer.class).create().get();
        // Registers the binder of the service built just above, so the fragment's bindService to
        // RtspServer connects to that real instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RtspServer.class), rtsp.onBind(null));
        // A count of 3 keeps the volume-tip dialog from showing on a scan;
        // marksTheConnectedTvAndShowsTheVolumeTipThreeTimes lowers it to 2 to see the dialog once.
        app.getSharedPreferences("setting_share", 0).edit().putInt("CAST_NO_SOUND_MSG1", 3).commit();
    }

    @After
    public void tearDown() {
        // tv stays null in tests that never create a MirrorTv.
        if (tv != null) {
            tv.close();
        }
        // activity and fragment are used unguarded, so every test must have called open();
        // removing the fragment first runs its teardown while the RtspServer is still up.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        rtsp.stop();
        RecordState.getInstance().setEnabled(false);
        // Restores the shared flag that resumesTheFramesAfterSixteenUnansweredHeartbeats turns
        // off.
        FrameDispatcher.getInstance().active = true;
    }

    /**
     * Builds a resumed host activity and commits the fragment synchronously, so its view exists as
     * soon as open() returns.
     */
    private void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new CastFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 seconds, idling the main looper each round
     * so callbacks posted from network threads run; the final assertTrue fails the test if the
     * condition never came true.
     */
    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * Drains the shadow's stopped-service queue, so a second call only sees later stops; the
     * collected class names become the failure message.
     */
    private void assertRecorderStopped() {
        StringBuilder stopped = new StringBuilder();
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.append(i.getComponent().getClassName()).append(' ');
        }
        assertTrue(stopped.toString(), stopped.toString().contains(ScreenRecorderServer.class.getName()));
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    /** The user taps start, scans the code and allows the capture. */
    private void pairAndAllowCapture() {
        // Granted before the tap; the test then expects CaptureActivity as the next activity
        // started for a result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        view(R.id.layout_idle).performClick();
        ShadowActivity screen = shadowOf(activity);
        Intent scan = screen.getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Idling after the scan result lets the fragment process it and start its next activity
        // for a result, which the following line answers with RESULT_OK and an empty Intent as the
        // capture consent.
        screen.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", QR));
        shadowOf(Looper.getMainLooper()).idle();
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void mirrorsToTheTvAndStops() throws Exception {
        tv = new MirrorTv(18823, 18789, 18824, 18087);
        open();
        pairAndAllowCapture();
        // Mirroring counts as started once RecordState turns enabled.
        await(() -> RecordState.getInstance().isEnabled());
        // At most one entry, the bound RtspServer, is skipped before the recorder intent.
        Intent recorder = shadowOf(app).getNextStartedService();
        if (!recorder.getComponent().getClassName().equals(ScreenRecorderServer.class.getName())) {
            recorder = shadowOf(app).getNextStartedService(); // the bound RtspServer comes first
        }
        assertEquals(ScreenRecorderServer.class.getName(), recorder.getComponent().getClassName());
        assertEquals("TV", recorder.getStringExtra("deviceName"));
        // The shadow only records the start, so the service is built by hand from that intent to
        // run onCreate and onStartCommand.
        ScreenRecorderServer service = Robolectric.buildService(ScreenRecorderServer.class, recorder).create().startCommand(0, 1).get();
        assertEquals("TV", ScreenRecorderServer.castDeviceName);
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);
        // sdp holds what MirrorTv received during RTSP setup; H264 must sit on payload type 96.
        assertTrue(tv.sdp.contains("a=rtpmap:96 H264/90000"));
        assertEquals(View.VISIBLE, view(R.id.layout_streaming).getVisibility());

        // What the encoder hands on reaches the TV as RTP.
        FrameDispatcher.getInstance().dispatch(new byte[]{0, 0, 0, 1, 0x65, 1, 2, 3}, 0);
        await(() -> tv.rtpPackets.get() > 0);

        // The heartbeat counts a missed reply until the TV's "is_on_mirror" arrives.
        Field missed = CastFragment.class.getDeclaredField("keepAliveCount");
        missed.setAccessible(true);
        // One second of looper time sends one heartbeat whose reply has not been handled yet, so
        // the count is 1; the await below lets the reply arrive and return it to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, missed.getInt(fragment));
        await(() -> tv.heartbeats.get() == 1 && missed.getInt(fragment) == 0);

        // The tap stops mirroring at once: RecordState is off and ScreenRecorderServer stopped
        // before any await, while the TV's single stop and the idle layout come after the looper
        // runs.
        view(R.id.layout_streaming).performClick();
        assertFalse(RecordState.getInstance().isEnabled());
        assertRecorderStopped();
        await(() -> tv.stops.get() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.layout_idle).getVisibility());
    }

    @Test
    public void theTvsTeardownStopsMirroring() throws Exception {
        tv = new MirrorTv(18823, 18789, 18824, 18087);
        open();
        pairAndAllowCapture();
        await(() -> RecordState.getInstance().isEnabled());
        // A teardown sent from the TV side must disable recording and unbind, checked through the
        // fragment's bound field.
        tv.teardown();
        await(() -> !RecordState.getInstance().isEnabled() && !fragment.bound);
        assertRecorderStopped();
    }

    @Test
    public void resumesTheFramesAfterSixteenUnansweredHeartbeats() throws Exception {
        tv = new MirrorTv(18823, 18789, 18825, 18087); // its answers miss the phone
        open();
        pairAndAllowCapture();
        await(() -> RecordState.getInstance().isEnabled());
        FrameDispatcher.getInstance().active = false;
        // The dispatcher is paused by the test itself; sixteen seconds of unanswered heartbeats
        // leave it paused and the seventeenth second resumes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(FrameDispatcher.getInstance().active);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(FrameDispatcher.getInstance().active);
    }

    @Test
    public void givesUpAfterFifteenRetries() throws Exception {
        // This socket holds the TV's UDP port but never answers, so every start request the
        // fragment sends lands here.
        try (DatagramSocket silentTv = new DatagramSocket(new InetSocketAddress("127.0.0.1", 18823))) {
            silentTv.setSoTimeout(2000);
            open();
            pairAndAllowCapture();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            int starts = 0;
            try {
                // starts counts received packets until 2 seconds of silence raise
                // SocketTimeoutException; 16 means the first request plus fifteen retries before
                // the fragment shows "Mirror fail".
                for (DatagramPacket p = new DatagramPacket(new byte[64], 64); ; starts++) {
                    silentTv.receive(p);
                }
            } catch (java.net.SocketTimeoutException end) {
            }
            assertEquals(16, starts);
            assertEquals("Mirror fail", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void readsTheQrCode() {
        open();
        // 11004 is the scan request code; a result holding only display_ip starts no activity.
        fragment.onActivityResult(11004, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "fs://cast/?display_ip=127.0.0.1"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Without display_ip the fragment shows the tip_tv toast.
        fragment.onActivityResult(11004, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "fs://cast/?googlecast_name=&miracast_name="));
        assertEquals(app.getString(R.string.tip_tv), ShadowToast.getTextOfLatestToast());

        // A non-empty googlecast_name opens the system cast settings and, after about 200 ms, a
        // ToastActivity hint that appends the name, here "Living".
        fragment.onActivityResult(11004, Activity.RESULT_OK,
                new Intent().putExtra("qr_scan_result", "fs://cast/?display_ip=1.2.3.4&googlecast_name=Living&miracast_name="));
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent hint = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToastActivity.class.getName(), hint.getComponent().getClassName());
        assertEquals(app.getString(R.string.tip_cast_setting) + "Living", hint.getStringExtra("msg"));
    }

    @Test
    public void marksTheConnectedTvAndShowsTheVolumeTipThreeTimes() throws Exception {
        Field ip = CastCentral.class.getDeclaredField("deviceIp");
        ip.setAccessible(true);
        ip.set(CastCentral.getInstance(), "127.0.0.1");
        tv = new MirrorTv(18823, 18789, 18824, 18087);
        // With the counter at 2 the tip shows; btn_yes raises it to 3 and goes on to the capture
        // request, and a second scan at 3 shows no dialog.
        app.getSharedPreferences("setting_share", 0).edit().putInt("CAST_NO_SOUND_MSG1", 2).commit();
        open();
        await(() -> view(R.id.device_info_layout).getVisibility() == View.VISIBLE);

        fragment.onActivityResult(11004, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", QR));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.btn_yes).performClick();
        assertEquals(3, app.getSharedPreferences("setting_share", 0).getInt("CAST_NO_SOUND_MSG1", 0));
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() != null);

        // Clears the last recorded dialog so the null check sees only dialogs from the second
        // scan.
        ShadowDialog.reset();
        fragment.onActivityResult(11004, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", QR));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
