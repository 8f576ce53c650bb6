/*
 * Returns the phone's IPv4 address as dotted text, or an empty string when none is found. It first
 * reads the Wi-Fi connection info, then scans network interfaces whose names start with wlan or
 * ap, logging any failure through SLog.
 */
package com.apps.moka.dlna.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The phone's address on the LAN: the Wi-Fi address, else the address of its own hotspot (wlan/ap).
 */
public class IpUtil {
    public static String getPhoneIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 0 covers no Wi-Fi address as well as a missing manager or missing connection info.
        int ip = wifiManager == null || wifiManager.getConnectionInfo() == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
        if (ip != 0) {
            // The int holds the low byte first, so 0x0101A8C0 gives 192.168.1.1. Masking each
            // shifted byte removes sign bits carried in by >>.
            return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
        }
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().startsWith("wlan") && !nif.getName().startsWith("ap")) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // The first non-loopback IPv4 address of the first matching interface wins;
                    // IPv6 addresses are skipped.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            SLog.e(e.getMessage());
        }
        return "";
    }
}
