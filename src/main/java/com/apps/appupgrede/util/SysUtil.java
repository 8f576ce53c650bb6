/*
 * Static helpers reporting the locale, time zone, OS and app versions, and the region code inside
 * a client-type string.
 */
package com.apps.appupgrede.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SysUtil {

    /**
     * Region codes accepted by getClientTypeZone; any other second part yields "".
     */
    private static final List<String> ZONES = Arrays.asList("CN", "NA", "CA", "AF", "ME", "RU", "AP", "AU", "TW", "HK", "EU", "LA");

    public static String getOSD(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Language and country joined by "_", e.g. "en_US"; a locale with no country gives "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The zone is the second part of a client type such as "FASTCAST-CN-PHONE-0000A"; "" if there is none.
     */
    public static String getClientTypeZone(String clientType) {
        // Example: "FASTCAST-CN-PHONE-0000A" splits into four parts, and parts[1] "CN" is a listed
        // zone, so "CN" is returned; null or "FASTCAST" has fewer than two parts and gives "".
        String[] parts = clientType == null ? new String[0] : clientType.split("-");
        return parts.length > 1 && ZONES.contains(parts[1]) ? parts[1] : "";
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * Any lookup failure becomes null, which both version getters turn into "".
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
