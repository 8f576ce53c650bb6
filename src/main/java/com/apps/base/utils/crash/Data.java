/*
 * Collects device, app, battery and storage facts into public static fields that other code reads
 * directly. Data.init stores a Context once and fills AppInfo and SDCard, and reFresh reruns those
 * two with the same Context. PhoneInfo and BatteryInfo fill only through their own init calls:
 * PhoneInfo reads Data's stored context, so Data.init must run first. BatteryInfo takes
 * GlobalData's context and fills its fields later, when the battery broadcast arrives.
 */
package com.apps.base.utils.crash;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class Data {
    private static Context context = null;
    /**
     * 是否初始化完成.
     */
    private static boolean isInit = false;

    /**
     * Only the first call takes effect; a later call with another Context returns at once and
     * keeps the first one, so reloading goes through reFresh.
     */
    public static void init(Context context) {
        if (isInit) {
            return;
        }
        Data.context = context;
        AppInfo.init();
        SDCard.init();
        isInit = true;
    }

    /**
     * Does nothing if init was never called; otherwise it clears the guard so init reruns AppInfo
     * and SDCard with the stored Context.
     */
    public static void reFresh() {// 重新获取数据的方法
        if (Data.context == null) {
            return;
        }
        isInit = false;
        init(Data.context);
    }


    public static final class PhoneInfo {
        /**
         * These four static finals are evaluated once, when PhoneInfo is first loaded, so a later
         * locale change is not reflected in them.
         */
        public static final String ua = Build.MODEL;
        public static final String OSVer = Build.VERSION.RELEASE;
        public static final String deviceCountryCode = Locale.getDefault().getCountry();
        public static final String deviceLanguage = Locale.getDefault().getLanguage();

        public static String ICCID;

        public static int screenW;
        public static int screenH;
        public static float xdpi;
        public static float ydpi;

        public static String IMEI;
        public static String IMSI;


        public static void init() {

            // Screen metrics are read only when the stored context is an Activity; with an
            // application context, screenW, screenH, xdpi and ydpi keep their earlier values, 0 on
            // the first run.
            if ((context instanceof Activity)) {
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                PhoneInfo.screenW = dm.widthPixels;
                PhoneInfo.screenH = dm.heightPixels;
                PhoneInfo.xdpi = dm.xdpi;
                PhoneInfo.ydpi = dm.ydpi;
            }

            final TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {


                int readPhonePermission = ContextCompat
                        .checkSelfPermission(
                                context,
                                Manifest.permission.READ_PHONE_STATE);
                // The permission result is printed; getDeviceId is called only when it was
                // granted.
                if (readPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    //没有权限
                    System.out.println("没有权限");
                } else {
                    System.out.println("有权限了");
                    PhoneInfo.IMEI = tm.getDeviceId();
                }
            }

            // A missing IMEI, either null or the text "null" in any case, becomes an empty string,
            // so after this step IMEI is not null.
            if (PhoneInfo.IMEI == null
                    || PhoneInfo.IMEI.equalsIgnoreCase("null")) {
                PhoneInfo.IMEI = "";
            }

            final TelephonyManager tm2 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // IMSI and ICCID are set only when the permission is granted; otherwise they keep
            // their earlier values, null at first, and unlike IMEI they are not turned into empty
            // strings.
            if (tm2 != null && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                PhoneInfo.IMSI = tm2.getSubscriberId();
                PhoneInfo.ICCID = tm2.getSimSerialNumber();
            }


            getCpu();

        }

        public static String bogoMIPS;
        public static String processor;

        /**
         * Parses the output of cat /proc/cpuinfo with Properties, which splits each line at the
         * first colon or whitespace and skips the spaces around it, so "Processor : abc" gives key
         * "Processor" and value "abc". Keys are case-sensitive, a repeated key keeps its last
         * value, and a missing key yields null.
         */
        private static void getCpu() {
            InputStream inputStream = null;
            // If starting the process or reading fails, the IOException is swallowed and processor
            // and bogoMIPS keep their previous values.
            try {
                String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
                ProcessBuilder cmd = new ProcessBuilder(args);
                Process process = cmd.start();
                inputStream = process.getInputStream();
                Properties prop = new Properties();
                prop.load(inputStream);

                processor = prop.getProperty("Processor");
                bogoMIPS = prop.getProperty("BogoMIPS");

            } catch (IOException e) {
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static final class AppInfo {

        public static String versionName;

        public static String pakageName;

        /**
         * Reads the package info with no flags; pakageName is assigned before the lookup, so if
         * getPackageInfo throws, pakageName is updated but versionName keeps its old value. With a
         * null context nothing changes.
         */
        public static void init() {
            PackageManager manager;
            PackageInfo info;
            try {
                if (context != null) {
                    manager = context.getPackageManager();
                    pakageName = context.getPackageName();
                    info = manager.getPackageInfo(pakageName, 0);
                    versionName = info.versionName;
                }
            } catch (Exception e) {
            }

        }

    }

    public static final class BatteryInfo {

        public static int batHealth;
        public static int batStatus;
        public static int batLevel;
        public static int batScale;
        public static int batPlugged;
        public static boolean batPresent;
        public static int batVolt;
        public static int batTemp;
        public static String batTechnology;

        private static BroadcastReceiver mBroadcastReceiver;

        /**
         * Once the receiver sets it, every later broadcast returns at once; nothing in this class
         * resets it.
         */
        private static boolean ifBatCheck;

        /**
         * Uses GlobalData's context, not Data's, and does nothing until GlobalData has set it.
         */
        public static void init() {
            if (GlobalData.getInstance().context == null) {
                return;
            }

            IntentFilter ifilter = new IntentFilter();
            ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver normally gets the
            // current state right after registering instead of waiting for a change.
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    if (ifBatCheck) {
                        return;
                    }
                    String action = intent.getAction();
                    if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                        // Absent extras fall back to 0, to false for present and to null for
                        // technology; level over scale gives the charge fraction, for example 45
                        // of 100 is 45%.
                        BatteryInfo.batHealth = intent.getIntExtra("health", 0);
                        BatteryInfo.batStatus = intent.getIntExtra("status", 0);
                        BatteryInfo.batLevel = intent.getIntExtra("level", 0);
                        BatteryInfo.batScale = intent.getIntExtra("scale", 0);
                        BatteryInfo.batPlugged = intent.getIntExtra("plugged", 0);
                        BatteryInfo.batPresent = intent.getBooleanExtra("present", false);
                        BatteryInfo.batVolt = intent.getIntExtra("voltage", 0);
                        BatteryInfo.batTemp = intent.getIntExtra("temperature", 0);
                        BatteryInfo.batTechnology = intent.getStringExtra("technology");
                        SystemClock.sleep(150);
                        // Setting the flag and unregistering make this a one-shot reading, so
                        // later battery changes are not recorded.
                        ifBatCheck = true;
                        GlobalData.getInstance().context
                                .unregisterReceiver(mBroadcastReceiver);
                    }
                }
            };
            GlobalData.getInstance().context.registerReceiver(mBroadcastReceiver, ifilter);
        }
    }

    public static final class SDCard {

        public static String SDCardPath = "";

        public static void init() {
            // Appends a slash to the external storage path, so a directory /storage/x becomes
            // "/storage/x/" and callers can append file names directly.
            SDCardPath = Environment.getExternalStorageDirectory() + "/";
        }
    }

}
