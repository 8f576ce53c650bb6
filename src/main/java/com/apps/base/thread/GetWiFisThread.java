/*
 * Background thread that checks whether the active network is connected Wi-Fi. It records the
 * result and the current WifiInfo in AppGlobalData, then posts a ControlBarDeviceFragmentEvent
 * with code 11 on the default EventBus.
 */
package com.apps.base.thread;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.apps.base.common.data.AppGlobalData;
import com.apps.base.eventbusevent.ControlBarDeviceFragmentEvent;

import org.greenrobot.eventbus.EventBus;

/**
 *  线程  -获取WiFi数据
 */
public class GetWiFisThread extends Thread {
    private Context context;

    public GetWiFisThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        boolean isWifiConnected = isWifiConnected();
        if (isWifiConnected) {
            AppGlobalData.setWiFiEnabled(true);
            // The context must be non-null; the WifiInfo is read only in the connected branch.
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            AppGlobalData.setWifiInfo(wifiInfo);
        } else {
            AppGlobalData.setWiFiEnabled(false);
            // Cleared so that a WifiInfo from an earlier run does not remain once Wi-Fi is gone.
            AppGlobalData.setWifiInfo(null);
        }

        // Posted in both branches, after the globals are written, so a handler of the event reads
        // the values just set.
        EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(11));
    }

    /**
     * This is true only when the active network is a connected Wi-Fi network. On mobile data,
     * run() stores no WifiInfo.
     */
    public boolean isWifiConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return mWiFiNetworkInfo != null && mWiFiNetworkInfo.isConnected()
                && mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
