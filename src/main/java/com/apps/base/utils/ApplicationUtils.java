/*
 * Static helpers for building and posting the app's status notification, and for checking whether
 * a service is running. Both notification paths post with ID 1, so each new notification replaces
 * the last one. The PendingIntent inside is built from the context stored by setAppContext, so
 * that call must run first. On API 26 and above, each build also creates the low-importance
 * channel the notification is tied to, and a click broadcasts to NotificationClickReceiver.
 */
package com.apps.base.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.apps.base.R;
import com.apps.cast.LongLiveService;
import com.apps.cast.receiver.NotificationClickReceiver;

import java.util.List;

/**
 *    Application工具类
 */
public class ApplicationUtils {
    /**
     * Shared application context; it is null until setAppContext is called, and both
     * getNotification overloads read it.
     */
    private static Context appContext;

    public static void setAppContext(Context appcontext) {
        appContext = appcontext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Builds the notification from the static LongLiveService.deviceName and posts it. Any
     * exception is caught and dropped, so the caller gets no result either way.
     */
    public static void sendNotification(Context context) {
        try {
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification n = getNotification(context);
            nm.notify(1, n);
        } catch (Exception e) {
        }
    }

    public static void sendNotification(Context context, String deviceName) {
        try {
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification n = getNotification(context, deviceName);
            // Using the same ID 1 as the other overload makes this update the notification already
            // shown rather than add a second one.
            nm.notify(1, n);
        } catch (Exception e) {
            Log.e("ApplicationUtils", e.getMessage());
        }
    }

    public static Notification getNotification(Context context) {
        Intent notificationIntent = new Intent(context,
                NotificationClickReceiver.class);
        // Seconds since the epoch serve as the request code; for example, 1,700,000,123 ms gives
        // 1,700,000. Two calls in the same second share a code, and FLAG_UPDATE_CURRENT then
        // updates that PendingIntent instead of making a new one.
        int requestCode = (int) (System.currentTimeMillis() / 1000);
        // If the stored context is still null, this call throws, and the sendNotification
        // overloads catch that.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ApplicationUtils.getAppContext(), requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 26) {
            // Must match the ID given to setChannelId below, or the notification has no valid
            // channel on API 26 and above.
            String CHANNEL_ONE_ID = "my_channel_01";
            final String APP_NAME = context.getResources().getString(
                    R.string.app_name);
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ONE_ID, APP_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription(APP_NAME);
            mChannel.enableLights(true);
            // Creating a channel whose ID already exists does not add a second one, so repeating
            // this on every build is allowed.
            manager.createNotificationChannel(mChannel);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Title and text depend on LongLiveService.deviceName. A null or empty name gives the
            // not-connected title and empty text; otherwise the name itself is the title and the
            // device-connected string is the text.
            notification = new Notification.Builder(context)
                    .setContentTitle(TextUtils.isEmpty(LongLiveService.deviceName) ?
                            context.getResources().getString(R.string.not_connected_equipment) :
                            LongLiveService.deviceName)
                    .setContentText(!TextUtils.isEmpty(LongLiveService.deviceName) ?
                            context.getResources().getString(R.string.device_connect) : "")
                    .setSmallIcon(R.drawable.speed_circle)
                    .setChannelId("my_channel_01")
                    .setContentIntent(pendingIntent).build();
        } else {
            // Channels do not exist below API 26, so the same notification is built without
            // setChannelId.
            notification = new Notification.Builder(context)
                    .setContentTitle(TextUtils.isEmpty(LongLiveService.deviceName) ?
                            context.getResources().getString(R.string.not_connected_equipment) :
                            LongLiveService.deviceName)
                    .setContentText(!TextUtils.isEmpty(LongLiveService.deviceName) ?
                            context.getResources().getString(R.string.device_connect) : "")
                    .setSmallIcon(R.drawable.speed_circle)
                    .setContentIntent(pendingIntent).build();
        }
        return notification;
    }

    /**
     * Works like the one-argument version, except the name comes from the argument and is prefixed
     * by the Current_projection_equipment string. For a name "TV1", the title is that string
     * followed by "TV1"; a null or empty name gives the not-connected title and empty text.
     */
    public static Notification getNotification(Context context, String deviceName) {
        Intent notificationIntent = new Intent(context,
                NotificationClickReceiver.class);
        int requestCode = (int) (System.currentTimeMillis() / 1000);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ApplicationUtils.getAppContext(), requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "my_channel_01";
            final String APP_NAME = context.getResources().getString(
                    R.string.app_name);
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ONE_ID, APP_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription(APP_NAME);
            mChannel.enableLights(true);
            manager.createNotificationChannel(mChannel);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            notification = new Notification.Builder(context)
                    .setContentTitle(TextUtils.isEmpty(deviceName) ?
                            context.getResources().getString(R.string.not_connected_equipment) :
                            context.getResources().getString(R.string.Current_projection_equipment) + deviceName)
                    .setContentText(!TextUtils.isEmpty(deviceName) ?
                            context.getResources().getString(R.string.device_connect) : "")
                    .setSmallIcon(R.drawable.speed_circle)
                    .setChannelId("my_channel_01")
                    .setContentIntent(pendingIntent).build();
        } else {
            notification = new Notification.Builder(context)
                    .setContentTitle(TextUtils.isEmpty(deviceName) ?
                            context.getResources().getString(R.string.not_connected_equipment) :
                            context.getResources().getString(R.string.Current_projection_equipment) + deviceName)
                    .setContentText(!TextUtils.isEmpty(deviceName) ?
                            context.getResources().getString(R.string.device_connect) : "")
                    .setSmallIcon(R.drawable.speed_circle)
                    .setContentIntent(pendingIntent).build();
        }
        return notification;
    }

    /**
     *  判断service是否正在运行
     */
    public static boolean isServiceWork(Context context, String className) {
        boolean isWork = false;
        // A null context skips the lookup and returns false.
        if (context != null) {
            ActivityManager myManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // At most 40 running services are returned, so a matching service beyond that count is
            // reported as not running. On API 26 and above, the list holds only the caller's own
            // services.
            List<ActivityManager.RunningServiceInfo> runningService = myManager
                    .getRunningServices(40);
            // An empty list returns false, the same result the loop would give.
            if (runningService.size() <= 0) {
                return false;
            }
            for (int i = 0; i < runningService.size(); i++) {
                String name = runningService.get(i).service.getClassName()
                        .toString();
                // This is an exact match on the fully qualified class name, so a simple class name
                // alone does not match a class inside a package.
                if (name.equals(className)) {
                    isWork = true;
                    break;
                }
            }
        }
        return isWork;
    }

}
