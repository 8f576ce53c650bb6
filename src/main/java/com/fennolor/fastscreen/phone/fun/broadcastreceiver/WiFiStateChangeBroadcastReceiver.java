/*
 * Reacts to connectivity-change broadcasts by resetting the app's shared device and media state
 * and notifying screens through EventBus. With no active network, or an active network that is not
 * WiFi, it marks WiFi off, clears global, UPnP and device data, posts a no-WiFi event and resets
 * the DlnaInstance prepared flags. On WiFi it starts a GetWiFisThread, starts a device search only
 * once per receiver instance, clears the same data and points the media server at the phone's
 * current IP. The three refresh events are posted on every path that completes without an
 * exception.
 */
package com.fennolor.fastscreen.phone.fun.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.apps.base.common.data.AppGlobalData;
import com.apps.base.dlna.DlnaInstance;
import com.apps.base.dlna.globaldata.UpnpData;
import com.apps.moka.dlna.utils.IpUtil;
import com.apps.base.eventbusevent.ControlBarDeviceFragmentEvent;
import com.apps.base.eventbusevent.DeviceListActivityEvent;
import com.apps.base.eventbusevent.DisplayDeviceListActivityEvent;
import com.apps.base.eventbusevent.NoWiFiEvent;
import com.apps.base.thread.GetWiFisThread;
import com.apps.base.utils.DeviceManager;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.base.AppBaseApplication;
import com.fennolor.fastscreen.phone.fun.utils.Utils;
import com.structure.androidlib.frame.utils.CustomToast;

import org.greenrobot.eventbus.EventBus;

/**
 * wifi状态变化广播接收者
 */
public class WiFiStateChangeBroadcastReceiver extends BroadcastReceiver {

    private final static String TAG = "WiFiStateChangeBroadcastReceiver";
    private final static String netACTION = ConnectivityManager.CONNECTIVITY_ACTION;

    /**
     * Per-instance guard so that searchDevice runs only for the first WiFi broadcast this receiver
     * handles while AppGlobalData.getInstance() is non-null; later broadcasts, even after a
     * disconnect, do not reset it.
     */
    private boolean isFirstReceive = true;


    @Override
    public void onReceive(final Context curContext, final Intent curIntent) {

        try {
            // 注：下面获取的移动网络和wifi网络信息没有用到
            ConnectivityManager mConnectivityManager = (ConnectivityManager) curContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo mWifi = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // 获取当前活跃的网络
            NetworkInfo activeInfo = mConnectivityManager
                    .getActiveNetworkInfo();

            // 判断当前网络是否断开
            if (activeInfo == null) {
                // A null active network means no connection at all, so every cached device and
                // media flag is dropped before the UI is told.
                if (AppGlobalData.ISDEBUG) {
                    Log.v(TAG, "activeInfo == null");
                }

                AppGlobalData.setWiFiEnabled(false);
                AppGlobalData.setWifiInfo(null);
                AppGlobalData.isConnectedDeviceFlag = false;

                AppGlobalData.clearData();
                Utils.AppGlobalDataClearData();
                UpnpData.clearData();
                DeviceManager.clearDevice();

                EventBus.getDefault().post(new NoWiFiEvent());

                // Clearing these flags makes the media lists count as unprepared, so they are
                // prepared again for the next connection.
                DlnaInstance.audiosPrepared = false;
                DlnaInstance.videosPrepared = false;
                DlnaInstance.imagesPrepared = false;

                CustomToast.showToast(curContext, R.string.network_has_been_disconnected);

            } else {
                // 如果单前没有连接wifi
                if (!(activeInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                    // A mobile or other non-WiFi connection cannot reach LAN DLNA devices, so it
                    // is treated like a disconnect.
                    AppGlobalData.setWiFiEnabled(false);
                    AppGlobalData.setWifiInfo(null);
                    AppGlobalData.isConnectedDeviceFlag = false;

                    AppGlobalData.clearData();
                    Utils.AppGlobalDataClearData();
                    UpnpData.clearData();
                    DeviceManager.clearDevice();

                    EventBus.getDefault().post(new NoWiFiEvent());

                    DlnaInstance.audiosPrepared = false;
                    DlnaInstance.videosPrepared = false;
                    DlnaInstance.imagesPrepared = false;

                    // 发送通知更新
                    EventBus.getDefault().post(
                            new ControlBarDeviceFragmentEvent(11));
                    EventBus.getDefault().post(
                            new DisplayDeviceListActivityEvent());
                    EventBus.getDefault()
                            .post(new DeviceListActivityEvent());
                    // Returning here stops the refresh events below from being posted a second
                    // time, since this branch has already posted them.
                    return;
                } else { // 如果连接了wifi
                    // 设置WiFi配置好的wifiInfo
                    new GetWiFisThread(curContext).start();

                    try {
                        if (AppGlobalData.getInstance() != null) {

                            // searchDevice runs before the clearing below, so the first broadcast
                            // both starts discovery and empties any stale device lists.
                            if (isFirstReceive) { // 第一次接收广播
                                AppGlobalData.getInstance().searchDevice();
                                isFirstReceive = false;
                            }

                            // Devices found on a previous network may be unreachable now, so
                            // cached devices are cleared even while WiFi stays up.
                            AppGlobalData.isConnectedDeviceFlag = false;
                            AppGlobalData.clearData();
                            Utils.AppGlobalDataClearData();
                            UpnpData.clearData();
                            DeviceManager.clearDevice();

                            if (AppGlobalData.ISDEBUG) {
                                Log.v(TAG, "(AppGlobalData.getInstance() != null");
                            }
                            // The media server address is rebound because the phone's IP can
                            // change when WiFi reconnects; the media resources are then prepared
                            // again.
                            if (AppGlobalData.getInstance().mediaServer != null) {
                                AppGlobalData.getInstance().mediaServer
                                        .setLocaladdress(IpUtil
                                                .getPhoneIp(AppBaseApplication.appContext));
                                DlnaInstance.prepareMediaServerRes1();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CustomToast.showToast(curContext, R.string.network_is_connected);

                }
            }
            // Reached by the disconnected and WiFi paths; the value 11 is passed to the
            // control-bar event unchanged.
            EventBus.getDefault().post(
                    new ControlBarDeviceFragmentEvent(11));
            EventBus.getDefault().post(new DisplayDeviceListActivityEvent());
            EventBus.getDefault().post(new DeviceListActivityEvent());
        } catch (Exception e) {
            e.getStackTrace();

        }

    }

}
