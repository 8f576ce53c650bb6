/*
 * Static lookups for reports: the ANDROID_ID secure setting, the Wi-Fi IP address, the Wi-Fi MAC
 * address and the app's version name, each read fresh from its source on every call.
 */
package com.apps.base.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.apps.appupgrede.util.SysUtil;

import app.base.status.NetworkUtils;

/**
 * The phone's id, addresses and the app's version name, for reports.
 */
public class DeviceInfoUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIpAddress(Context context) {
        return NetworkUtils.getWifiIpAddress(context);
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Gives an empty string when the Wi-Fi service or its connection info is unavailable;
        // otherwise, whatever the connection info reports.
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
    }

    public static String getVersionName(Context context) {
        return SysUtil.getAppVersion(context);
    }
}
