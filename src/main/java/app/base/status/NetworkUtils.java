/*
 * Static helpers for Wi-Fi state and address, plus process-wide settings: the logging switch read
 * by BaseActivity, a debug flag and the current DeviceInfo. Network availability counts Wi-Fi
 * being switched on, or failing that, the hotspot state read by reflection.
 */
package app.base.status;

import android.app.Service;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.model.DeviceInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NetworkUtils {

    public static boolean loggingEnabled = true;
    public static String tag = "";

    /**
     * Returns the text "null", not a null reference, when there is no WifiManager or Wi-Fi is off.
     */
    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Service.WIFI_SERVICE);

        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return formatIpAddress(ipAddress);
        } else {
            return "null";
        }
    }

    private static boolean isWifiApEnabled(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // getWifiApState and WIFI_AP_STATE_ENABLED are looked up on the manager's runtime
            // class, and any lookup or invoke failure gives false.
            Method method = manager.getClass().getDeclaredMethod("getWifiApState");

            int apState = (int) method.invoke(manager);
            Field field = manager.getClass().getDeclaredField("WIFI_AP_STATE_ENABLED");
            int apEnableState = (int) field.get(manager);
            return apState == apEnableState;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Service.WIFI_SERVICE);
                // Checks only that Wi-Fi is switched on, not that a network is joined.
                if(wifiManager != null && wifiManager.isWifiEnabled()) {
                    return true;
                }
                return isWifiApEnabled(context);
            } catch (Exception e) {
                return isWifiApEnabled(context);
            }
        }
        return false;
    }

    private static String formatIpAddress(int ipAddress) {
        // The int holds the first octet in its lowest byte, so 0x0100A8C0 gives 192.168.0.1.
        // Masking with 0xFF also drops the sign bits that >> copies down when an octet is above
        // 127.
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    private static DeviceInfo currentDevice;

    public static DeviceInfo getCurrentDevice() {
        return currentDevice;
    }

    public static void setCurrentDevice(DeviceInfo currentDevice) {
        NetworkUtils.currentDevice = currentDevice;
    }

    public static boolean debugMode;

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5, which
        // gives 28.
        return (int)(dp * density + 0.5f);
    }

}
