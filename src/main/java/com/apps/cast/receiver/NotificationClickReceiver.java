/*
 * Handles the broadcast sent when the app's notification is tapped. If a task of this package is
 * found, it reopens the activity on top of that task; otherwise it starts the package's launcher
 * activity.
 */
package com.apps.cast.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //点击通知后，将应用拉回前台
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the first task whose top activity belongs to this package is used, and newer
        // Android versions limit getRunningTasks to the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo rti : runningTaskInfos) {

            //判断我们的应用程序是否被杀死
            //       当进程被杀死时，执行启动入口程序，否则直接拉回到前台
            if (rti.topActivity.getPackageName().equals(context.getPackageName())) {
                Log.i("NotificationReceiver", "the app process is alive");
                try {
                    // NEW_TASK is needed because a receiver context has no task of its own, and
                    // SINGLE_TOP with RESET_TASK_IF_NEEDED brings the existing task forward. A
                    // class lookup failure is printed and the method still returns, without
                    // falling back to the launcher intent.
                    Intent cast = new Intent(context, Class.forName(rti.topActivity.getClassName()));
                    cast.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(cast);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        try {
            Intent cast = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(cast);
        } catch (Exception e) {
            Log.i("NotificationReceiver", "NotificationReceiver error");
        }

    }
}
