/*
 * Static helpers for permission checks, number parsing, URL coding, device and memory reports, an
 * email handoff and launching the app's settings page. Counters, flags and a first-use timestamp
 * all live in the private "setting_share" preferences file. sendAdd and successAdd increment
 * counters, which getSuccessRate and isSuccessExceed7 then read. setUsageTime stores a first-use
 * time that usageTimeIsExceed7Day later compares against. Writes use apply, so the new values are
 * visible in memory at once while the disk write finishes in the background.
 */
package com.apps.moka.dlna.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentUtils {
    private static final String TAG = CommentUtils.class.getName();
    public static final String DLNA_PMD_KEY = "DLNA_PMD_KEY";
    public static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Preference keys: the first-use timestamp in milliseconds, the send counter and the success
     * counter.
     */
    private static final String USAGE_TIME = "UsageTime", SEND_COUNT_KEY = "sendCountKEY", SUCCESS_KEY = "SuccessKEY";
    private static final String COMMENT_DIALOG_SHOW_KEY = "commentDialogShow_key";
    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms, computed in long arithmetic.
     */
    private static final long DAY_7 = 7 * 24L * 3600L * 1000L;

    /**
     * Returns false at the first permission that is not granted and skips the rest. An empty array
     * returns true.
     */
    public static boolean checkSelfPermission(final Context context, final String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            if (!(ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null or whitespace-only input yields defaultValue.
     */
    public static final int convertToInt(Object obj, int defaultValue) {
        if (obj == null || "".equals(obj.toString().trim()))
            return defaultValue;
        try {
            // Integer.valueOf does not trim, so " 12 " and "12.7" both fail here and fall through
            // to the double parse below.
            return Integer.valueOf(obj.toString());
        } catch (Exception ex) {
            try {
                return Integer.valueOf(String.valueOf(obj));
            } catch (Exception e) {
                try {
                    // Double.valueOf trims and accepts decimals, and the cast truncates toward
                    // zero: " 12 " gives 12 and "12.7" gives 12. Text such as "abc" reaches the
                    // final catch and returns defaultValue.
                    return (int) Double.valueOf(obj.toString()).doubleValue();
                } catch (Exception e1) {
                    return defaultValue;
                }
            }
        }
    }

    /**
     * Decodes one layer only, so input produced by encode comes back still singly encoded. The
     * input must hold well-formed percent escapes, because URLDecoder throws
     * IllegalArgumentException otherwise and that exception is not caught here.
     */
    public static String decode(String data) {
        try {
            return URLDecoder.decode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String encode(String data) {
        try {
            // Encodes twice: "a b" becomes "a+b" and then "a%2Bb".
            return URLEncoder.encode(URLEncoder.encode(data, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    //获取当前包名的版本号
    public static String getAppVersionName(Context context) {
        // Stays null if the package lookup throws, so callers must handle a null result.
        String versionName = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static boolean getCommentDialogShow(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
            return preferences.getBoolean(COMMENT_DIALOG_SHOW_KEY, false);
        }
        // A null context reports true, the opposite of the stored default of false.
        return true;
    }

    public static String getDeviceBrand() {
        Log.e("SDF", "getDeviceBrand:" + Build.BRAND); //手机品牌
        return "Brand:" + Build.BRAND;
    }

    /**
     * Builds "memory:total/available/process" from the system-wide and per-process figures. It
     * returns "" if the context is null or any step throws.
     */
    public static String getMemo(Context context) {
        if (context != null) {
            try {
                ActivityManager am1 = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo mi1 = new ActivityManager.MemoryInfo();
                am1.getMemoryInfo(mi1);
                // The long division runs before widening to double, so the value is whole decimal
                // megabytes: 3,456,789,012 bytes gives 3456.0.
                double availableMegabytes1 = mi1.availMem / 1000000L;
                double totalMegabytes1 = mi1.totalMem / 1000000L;

                String maxMemory = getRunningMemory(context) + "MB ";
                Log.e("SDF", totalMegabytes1 + "MB/" + availableMegabytes1 + "MB/" + maxMemory);
                return "memory:" + totalMegabytes1 + "MB/" + availableMegabytes1 + "MB/" + maxMemory;
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Sums the per-process summary stats, which Debug.MemoryInfo reports as kilobyte strings, and
     * converts the total to MiB. The result is 0 when no info is returned or a call throws.
     */
    public static double getRunningMemory(Context context) {
        double memory = 0;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            if (memoryInfoArray.length > 0) {
                String javaMemoryStat = memoryInfoArray[0].getMemoryStat("summary.java-heap");
                String nativeMemoryStat = memoryInfoArray[0].getMemoryStat("summary.native-heap");
                String graphicsMemoryStat = memoryInfoArray[0].getMemoryStat("summary.graphics");
                String stackMemoryStat = memoryInfoArray[0].getMemoryStat("summary.stack");
                String codeMemoryStat = memoryInfoArray[0].getMemoryStat("summary.code");
                String otherMemoryStat = memoryInfoArray[0].getMemoryStat("summary.system");

                // A missing stat comes back null, and convertToInt turns it into 0. For example,
                // 40960 + 20480 + 10240 + 0 + 0 + 0 = 71680 kB, which becomes 70.0 MiB below.
                int totalMemory = convertToInt(javaMemoryStat, 0)
                        + convertToInt(nativeMemoryStat, 0)
                        + convertToInt(graphicsMemoryStat, 0)
                        + convertToInt(stackMemoryStat, 0)
                        + convertToInt(codeMemoryStat, 0)
                        + convertToInt(otherMemoryStat, 0);
                if (totalMemory >= 0) {
                    memory = totalMemory / (double) 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memory;
    }

    public static boolean getSPBoolean(Context context, String key, boolean defaultValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
            return preferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Unlike getSPBoolean, a null context or an empty key returns "" rather than defaultValue.
     */
    public static String getSPString(Context context, String key, String defaultValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
            return preferences.getString(key, defaultValue);
        }
        return "";
    }

    public static long getSendCount(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
            return preferences.getLong(SEND_COUNT_KEY, 0);
        }
        return 0;
    }

    public static long getSuccessCount(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
            return preferences.getLong(SUCCESS_KEY, 0);
        }
        return 0;
    }

    /**
     * Formats as "sends/successes", so 10 sends and 7 successes give "10/7".
     */
    public static String getSuccessRate(Context context) {
        return getSendCount(context) + "/" + getSuccessCount(context);
    }

    public static String getSystemLanguage() {
        String language = Locale.getDefault().getLanguage();
        Log.e("SDF", "language:" + language);
        return "Language:" + language;
    }

    public static String getSystemModel() {
        Log.e("SDF", "getSystemModel:" + Build.MODEL); //手机型号
        return "Model:" + Build.MODEL;
    }

    public static String getSystemVersion() {
        Log.e("SDF", "getSystemVersion:" + Build.VERSION.RELEASE); //系统版本
        return "SystemVersion:" + Build.VERSION.RELEASE;
    }

    /**
     * True once the stored success counter reaches 7 or more. A null context gives false.
     */
    public static boolean isSuccessExceed7(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
            long success = preferences.getLong(SUCCESS_KEY, 0);
            SLog.e(TAG, "success=" + success);
            if (success >= 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测包是否存在
     */
    public static boolean isVisibility(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openEmail(Context context, String subject, String content) {
        try {
            // The recipient is passed only through EXTRA_EMAIL below. The mailto URI carries no
            // address.
            String emailAddress = "feedback@app.example";
            String uriText = "mailto:";
            Uri emailUri = Uri.parse(uriText);

            // This intent is used only to query which apps handle mailto, not to start an
            // activity.
            Intent intent = new Intent(Intent.ACTION_SENDTO, emailUri);

            @SuppressLint("QueryPermissionsNeeded")
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
            boolean GoogleFlag = false;
            List<String> packageNames = new ArrayList<String>();
            List<Intent> launcherIntentList = new ArrayList<Intent>();
            // Gathers each handling package once, because one package may expose several mailto
            // activities.
            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (!packageNames.contains(packageName)) {
                    packageNames.add(packageName);
                    //邮箱包名
                    if (!TextUtils.isEmpty(packageName) && packageName.equals("com.google.android.gm")) {
                        GoogleFlag = true;
                    }
                    Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    launcherIntentList.add(launcherIntent);
                }
            }

            // The intent actually sent is a message/rfc822 share carrying the recipient, subject
            // and body.
            Intent finalIntent = new Intent(Intent.ACTION_SEND);
            finalIntent.setType("message/rfc822");

            finalIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
            finalIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            finalIntent.putExtra(Intent.EXTRA_TEXT, content);

            // If one particular package was found among the handlers, the send is pinned to it.
            // Otherwise a single handler is pinned by its package, several handlers get an open
            // chooser, and none produces a toast.
            if (GoogleFlag == true) {
                finalIntent.setPackage("com.google.android.gm");
                context.startActivity(Intent.createChooser(finalIntent, "Select email application."));
            } else {
                if (launcherIntentList.size() == 1) {
                    finalIntent.setPackage(launcherIntentList.get(0).getPackage());
                    context.startActivity(Intent.createChooser(finalIntent, "Select email application."));
                } else if (launcherIntentList.size() > 1) {
                    context.startActivity(Intent.createChooser(finalIntent, "Select email application."));
                } else {
                    Toast.makeText(context, "Not find email application.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any failure in the lookup or launch is logged and swallowed, so the caller gets no
            // signal.
            SLog.e("openEmail error");
        }
    }

    public static void putSPBoolean(Context context, String key, boolean value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static void putSPString(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * Reads, increments and writes back the send counter. The logged value is the new count.
     */
    public static void sendAdd(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            long sendCount = preferences.getLong(SEND_COUNT_KEY, 0);
            SLog.e(TAG, "send=" + (++sendCount));
            editor.putLong(SEND_COUNT_KEY, sendCount);
            editor.apply();
        }
    }

    /**
     * Only ever sets the flag to true. Nothing in this class clears it.
     */
    public static void setCommentDialogShow(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(COMMENT_DIALOG_SHOW_KEY, true);
            editor.apply();
        }
    }

    public static void setUsageTime(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
            long usageTime = preferences.getLong(USAGE_TIME, 0);
            // A stored value of 0 means no time has been recorded yet, so only the first call
            // writes and later calls keep the original timestamp.
            if (usageTime == 0) {
                SharedPreferences.Editor editor = preferences.edit();
                Date date = new Date();
                editor.putLong(USAGE_TIME, date.getTime());
                editor.apply();
            }
        }
    }

    /**
     * Same read-increment-write pattern as sendAdd, applied to the success counter.
     */
    public static void successAdd(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            long success = preferences.getLong(SUCCESS_KEY, 0);
            success++;
            editor.putLong(SUCCESS_KEY, success);
            editor.apply();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity. The "package" URI
     * opens this app's own details page.
     */
    public static void toSelfSetting(Context context) {
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        mIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(mIntent);
    }

    /**
     * If setUsageTime never ran, usageTime is 0, the difference equals the whole epoch time, and
     * the method returns true. Otherwise it returns true only after more than 604,800,000 ms have
     * passed since the stored time.
     */
    public static boolean usageTimeIsExceed7Day(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
            long usageTime = preferences.getLong(USAGE_TIME, 0);
            SLog.e(TAG, "usageTime=" + usageTime);
            Date date = new Date();
            long time = date.getTime();
            long day = time - usageTime;
            if (day > DAY_7) {
                return true;
            }
        }
        return false;
    }


    /**
     * SDK_INT above 32 means API level 33 or later.
     */
    public static boolean isAndroidOS13() {
        return Build.VERSION.SDK_INT > 32;
    }

    /**
     * Granular media-read permissions, which are available from API 33 and are meant to be used
     * when isAndroidOS13 is true.
     */
    public static String[] PERMISSIONS_STORAGE_13 = {
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };
    /**
     * Notification-posting permission, which is a runtime permission from API 33.
     */
    public static String[] PERMISSIONS_NOTIFICATIONS_13 = {
            Manifest.permission.POST_NOTIFICATIONS
    };
}
