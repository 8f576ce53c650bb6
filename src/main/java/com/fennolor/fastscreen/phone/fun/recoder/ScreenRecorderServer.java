/*
 * Foreground service that owns screen recording on Android O and later. CastFragment starts it
 * with the consent result code and data plus a device name. onStartCommand moves it to the
 * foreground with a notification, rebuilds the MediaProjection and runs a ScreenRecordThread,
 * replacing any earlier one. Stopping the service stops that thread and clears the static
 * castDeviceName, which the fragment reads for its notification title.
 */
package com.fennolor.fastscreen.phone.fun.recoder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.apps.cast.util.NotificationHelper;

import app.screen.ScreenRecordThread;

/**
 投屏（屏幕录制）核心服务
 */
public class ScreenRecorderServer extends Service {
    private MediaProjectionManager projectionManager;
    private ScreenRecordThread recorder;
    /**
     * Static, so CastFragment.updateUi reads it directly. It is cleared in onDestroy and on a
     * start with no intent.
     */
    public static String castDeviceName = "";

    public int resultCode = 0;
    public Intent resultData = null;

    /**
     * 初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        stopRecorder();

        castDeviceName = "";
        super.onDestroy();
    }

    private void stopRecorder() {
        // A failure while stopping is dropped, so onDestroy still clears the name.
        try {
            if (recorder != null) {
                recorder.stopRecording();
                recorder = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 录屏服务启动命令
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MediaProjection mediaProjection = null;

        if (intent != null) {
            castDeviceName = intent.getStringExtra("deviceName");

            if (getApplication() != null) {
                try {
                    // The service enters the foreground before getMediaProjection is called below.
                    startForeground(1, NotificationHelper.buildTitledNotification(getApplication(), intent.getStringExtra("deviceName")));
                } catch (Exception ignored) {
                }
            }
        } else {
            castDeviceName = "";

            if (getApplication() != null) {
                try {
                    startForeground(1, NotificationHelper.buildNotification(getApplication()));
                } catch (Exception ignored) {
                }
            }
        }

        // Below O, no projection or recorder is set up here; the fragment records in its own
        // process instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                this.resultCode = intent.getIntExtra("code", -1);
                this.resultData = intent.getParcelableExtra("data");
                mediaProjection = projectionManager.getMediaProjection(this.resultCode, this.resultData);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Bundle bundle = intent.getBundleExtra("bundle");
                this.resultData = bundle.getParcelable("data");
                this.resultCode = bundle.getInt("code", -1);

                try {
                    mediaProjection = projectionManager.getMediaProjection(this.resultCode, this.resultData);
                } catch (Exception e1) {
                    Log.e("ScreenRecorderServer onStartCommand", e1.getMessage()+"");
                }
            } catch (Exception e) {
                Log.e("ScreenRecorderServer onStartCommand", e.getMessage()+"");
            }

            if (mediaProjection != null) {
                // Any thread from an earlier start command is stopped before the new one replaces
                // it.
                stopRecorder();
                recorder = new ScreenRecordThread(getApplicationContext(), mediaProjection, null);
                recorder.start();
            }
            // START_NOT_STICKY keeps the system from restarting the service without the consent
            // data it needs.
            return START_NOT_STICKY;
        } else {
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
