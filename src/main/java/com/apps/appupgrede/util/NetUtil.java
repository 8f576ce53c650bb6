/*
 * Scans the network interfaces for one named wlan0 that reports a hardware address and formats it
 * as lower-case, colon-separated hex. Any exception is printed and yields "".
 */
package com.apps.appupgrede.util;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtil {

    /**
     * MAC of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when it cannot be read.
     */
    public static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02x gives two digits per byte, e.g. 0x0a becomes "0a"; the colon goes
                    // before every byte except the first.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
