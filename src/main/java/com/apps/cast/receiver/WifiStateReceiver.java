/*
 * Reacts to portable hotspot state broadcasts. When the hotspot turns on, it waits 300 ms, reads
 * the phone IP and hands it to the DLNA media server and CastManager, refreshes CastCentral and
 * posts a cast state event. When the hotspot turns off, it clears the IP, reports network loss,
 * refreshes and posts a different event. Intermediate states are only logged, and any exception
 * inside the handler is swallowed.
 */
package com.apps.cast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.apps.cast.CastCentral;
import com.apps.googlecast.CastManager;
import com.apps.moka.dlna.DLNAInstance;
import com.apps.moka.dlna.utils.IpUtil;
import com.apps.moka.dlna.utils.SLog;

import cast.lib.core.event.CastStateEvent;

import org.greenrobot.eventbus.EventBus;

public class WifiStateReceiver extends BroadcastReceiver {//监听wifi热点状态变化：开启、关闭
    /**
     * Bound to the main looper, so the delayed IP updates run on the UI thread after onReceive has
     * already returned.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(final Context context, Intent intent) {//第一个参数是这个广播的上下文，第二个是广播的Intent
        final String action = intent.getAction();
        if (context == null || context.getApplicationContext() == null || action == null) return;
        try {
            if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
                // 热点状态：10 正在关闭，11 已关闭，12 正在开启，13 已开启
                int state = intent.getIntExtra("wifi_state", 0);
                SLog.e("WifiReceiver", "热点开关状态：state= " + String.valueOf(state));
                if (state == 13) {
                    SLog.e("WifiReceiver", "热点已开启");
                    // The IP is read 300 ms later rather than inside onReceive. The media server
                    // is updated only when DLNAInstance already has one, while CastManager and
                    // CastCentral are updated unconditionally.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String mPhoneIp = IpUtil.getPhoneIp(context.getApplicationContext());
                            if (DLNAInstance.getInstance(context).getMediaServer() != null) {
                                DLNAInstance.getInstance(context).getMediaServer().setLocaladdress(mPhoneIp);
                            }
                            CastManager.getInstance(context).setPhoneIp(mPhoneIp);
                            CastCentral.getInstance().refresh();
                            EventBus.getDefault().post(new CastStateEvent(88));
                        }
                    },300);
                } else if (state == 11) {
                    SLog.e("WifiReceiver", "热点已关闭");
                    SLog.e("网络断开");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String mPhoneIp = IpUtil.getPhoneIp(context.getApplicationContext());
                            CastManager.getInstance(context).setPhoneIp(mPhoneIp);
                        }
                    },300);
                    // These steps run at once, before the delayed task queued above. The IP is
                    // therefore first cleared, and 300 ms later it is overwritten with whatever
                    // IpUtil reports at that time.
                    CastManager.getInstance(context).setPhoneIp("");
                    CastCentral.getInstance().onNetworkLost(context);
                    CastCentral.getInstance().refresh();
                    EventBus.getDefault().post(new CastStateEvent(90));
                } else if (state == 10) {
                    SLog.e("WifiReceiver", "热点正在关闭");
                } else if (state == 12) {
                    SLog.e("WifiReceiver", "热点正在开启");
                }

            }
        } catch (Exception e) {
            e.getStackTrace();
        }

    }
}
