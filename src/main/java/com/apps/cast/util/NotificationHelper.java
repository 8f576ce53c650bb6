/*
 * Builds, posts and cancels the app's cast notification, and offers small manifest-metadata and
 * running-service lookups. Both builders share the configurable static texts, the "my_channel_01"
 * channel and a content intent that broadcasts to NotificationClickReceiver. buildNotification
 * titles the notification with CastCentral's current device name, while buildTitledNotification
 * uses a name given by the caller. Posting and cancelling all use notification id 1, so each show
 * call replaces the previous notification and cancelNotification removes whichever one was shown
 * last.
 */
package com.apps.cast.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.apps.cast.CastCentral;
import com.apps.cast.DrawableResources;
import com.apps.cast.StringRes;
import com.apps.cast.receiver.NotificationClickReceiver;

import java.util.List;

public class NotificationHelper {

    /**
     * These texts are shared by both builders. The setters below replace them for every later
     * build, but a notification already posted keeps its old text until it is shown again.
     */
    private static String connectedText = "The device is connected";
    private static String disconnectedText = "Not connected devices";
    private static String deviceLabel = "Current projection equipment";
    public static String unsupportedMessage = "Coogle Cast non supporta questa riproduzione multimediale";

    public static void dismissNotifications(Context context) {

    }

    /**
     * Exceptions from building or posting are swallowed without logging, so a failure leaves any
     * earlier notification in place.
     */
    public static void showNotification(Context context) {
        if (context == null) {
            return;
        }

        try {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification mNotification = buildNotification(context);
            notificationManager.notify(1, mNotification);
        } catch (Exception ex) {
        }
    }

    /**
     * Posts under the same id 1 as showNotification, so the titled and untitled variants replace
     * each other. Exceptions are logged rather than thrown.
     */
    public static void showNotificationWithTitle(Context context, String title) {
        try {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = buildTitledNotification(context, title);
            notificationManager.notify(1, notification);
        } catch (Exception ex) {
            Log.e("ApplicationUtils", ex.getMessage());
        }
    }

    /**
     * Scans at most 40 running services for an exact match on the fully qualified class name.
     * Returns false for a null context or an empty list, and newer Android versions only report
     * the caller's own services.
     */
    public static boolean isServiceRunning(Context context, String service) {
        if (context == null) {
            return false;
        }

        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(40);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString()
                    .equals(service)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Synchronized on the class. Returns quietly when the context or notification manager is
     * missing; otherwise it cancels id 1, whichever builder produced it.
     */
    public static synchronized void cancelNotification(Context context) {
        if (context == null) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager == null) {
            return;
        }
        notificationManager.cancel(1);
    }

    public static Notification buildTitledNotification(Context context, String title) {
        if (context == null) {
            return null;
        }
        Notification notification;


        Intent intent = new Intent(context, NotificationClickReceiver.class);

        // The request code is the current time in seconds, so intents built within the same second
        // share a code and FLAG_UPDATE_CURRENT refreshes the existing PendingIntent.
        // FLAG_IMMUTABLE supplies the mutability flag that newer Android versions require.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() / 1000),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // On Android 8.0 and later a channel must exist before posting. Creating one with an id
        // that already exists does not reset its importance, so repeating this on every build
        // keeps a single channel named after the app_name string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "my_channel_01";
            String channelDescription = context.getResources().getString(StringRes.app_name);

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_LOW);
            // Configure the notification channel.
            mChannel.setDescription(channelDescription);
            mChannel.enableLights(true);

            mNotificationManager.createNotificationChannel(mChannel);

        }

        // Both branches build the same content, and only the 8.0+ branch sets the channel id. A
        // null or empty title gives disconnectedText with an empty body. The title "TV" gives
        // "Current projection equipment:TV" with connectedText as the body.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(context)
                    .setContentTitle(TextUtils.isEmpty(title) ? disconnectedText : deviceLabel + ":" + title)
                    .setContentText(TextUtils.isEmpty(title) ? "" : connectedText)
                    .setSmallIcon(DrawableResources.speed_circle)
                    .setChannelId("my_channel_01")
                    .setContentIntent(contentIntent)
                    .build();

        } else {
            notification = new Notification.Builder(context)
                    .setContentTitle(TextUtils.isEmpty(title) ? disconnectedText : deviceLabel + ":" + title)
                    .setContentText(TextUtils.isEmpty(title) ? "" : connectedText)
                    .setSmallIcon(DrawableResources.speed_circle)
                    .setContentIntent(contentIntent)
                    .build();
        }

        return notification;
    }

    public static void setDeviceLabel(String deviceLabel) {
        NotificationHelper.deviceLabel = deviceLabel;
    }

    public static void setConnectedText(String connectedText) {
        NotificationHelper.connectedText = connectedText;
    }

    public static void setDisconnectedText(String disconnectedText) {
        NotificationHelper.disconnectedText = disconnectedText;
    }

    public static void setUnsupportedMessage(String message) {
        unsupportedMessage = message;
    }

    public static Notification buildNotification(Context context) {
        if (context == null) {
            return null;
        }
        Notification notification;


        Intent intent = new Intent(context, NotificationClickReceiver.class);

        PendingIntent contentIntent = PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() / 1000),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "my_channel_01";
            String channelDescription = context.getResources().getString(StringRes.app_name);

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_LOW);
            // Configure the notification channel.
            mChannel.setDescription(channelDescription);
            mChannel.enableLights(true);

            mNotificationManager.createNotificationChannel(mChannel);

        }

        // Same as buildTitledNotification, except that the title is CastCentral's device name
        // alone, without the deviceLabel prefix. The name is read again from CastCentral for each
        // use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(context)
                    .setContentTitle(TextUtils.isEmpty(CastCentral.getInstance().getDeviceName()) ? disconnectedText : CastCentral.getInstance().getDeviceName())
                    .setContentText(TextUtils.isEmpty(CastCentral.getInstance().getDeviceName()) ? "" : connectedText)
                    .setSmallIcon(DrawableResources.speed_circle)
                    .setChannelId("my_channel_01")
                    .setContentIntent(contentIntent)
                    .build();

        } else {
            notification = new Notification.Builder(context)
                    .setContentTitle(TextUtils.isEmpty(CastCentral.getInstance().getDeviceName()) ? disconnectedText : CastCentral.getInstance().getDeviceName())
                    .setContentText(TextUtils.isEmpty(CastCentral.getInstance().getDeviceName()) ? "" : connectedText)
                    .setSmallIcon(DrawableResources.speed_circle)
                    .setContentIntent(contentIntent)
                    .build();
        }

        return notification;
    }

    public static void handleMessage(String s) {

    }


    /**
     * Reads a string entry from the application's manifest meta-data. Returns null for a null
     * context, a null or empty key, a missing entry, an entry whose value is not a string, or a
     * failed package lookup.
     */
    public static String getMetaData(Context context, String key) {
        String value = null;
        if (context != null && !(key == null || key.equals(""))) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo info = packageManager.getApplicationInfo(
                            context.getPackageName(), PackageManager.GET_META_DATA);
                    if (info != null && info.metaData != null) {
                        value = info.metaData.getString(key);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return value;
    }
}
