/*
 * Sticky foreground service that keeps the app's casting state in step with the network and can
 * run a looping player on request. onCreate registers the service on the default EventBus and asks
 * ConnectivityManager for network callbacks. When a network becomes available and Wi-Fi is
 * enabled, the phone IP is pushed to the DLNA media server and, when ready, to CastManager;
 * CastCentral is then refreshed and CastStateEvent 88 is posted. On loss, the IP is cleared,
 * CastCentral is told and refreshed, and event 90 is posted. MirrorEvent actions 91 and 92 start
 * and stop the player, and onDestroy undoes the registration, player and notification.
 */
package com.apps.cast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import com.apps.cast.util.NotificationHelper;
import com.apps.googlecast.CastManager;
import com.apps.moka.dlna.DLNAInstance;
import com.apps.moka.dlna.utils.IpUtil;
import com.apps.moka.dlna.utils.SLog;

import cast.lib.core.event.CastStateEvent;
import base.app.event.mirror.MirrorEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LongLiveService extends Service{
    private final static String TAG = LongLiveService.class.getName();
    public static String deviceName = "";
    /**
     * Owned by this service: startPlayer creates it and stopPlayer releases it, and it is null
     * whenever no player is held.
     */
    private MediaPlayer mediaPlayer;


    /**
     * Builds a request with the builder's default capabilities, and the callback is registered
     * once per onCreate. The callback captures the application context, so it does not hold the
     * service itself.
     */
    private void watchNetwork(){
        final Context context = getApplicationContext();
        if (context == null) {
            return;
        }
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return;
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .build();
        connMgr.requestNetwork(request, new ConnectivityManager.NetworkCallback(){

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                // Checks only whether the Wi-Fi radio is enabled, not the type of the network that
                // just became available.
                if(wifiManager!=null && wifiManager.isWifiEnabled()){
                    SLog.e("网络已连接");
                    String phoneIp = IpUtil.getPhoneIp(context.getApplicationContext());
                    // The media server may not exist yet, so its address is updated only when one
                    // is present.
                    if (DLNAInstance.getInstance(context).getMediaServer() !=null) {
                        DLNAInstance.getInstance(context).getMediaServer().setLocaladdress(phoneIp);
                    }
                    // Unlike onLost, which clears CastManager's IP unconditionally, the IP is set
                    // there only when CastCentral reports ready for this context.
                    if(CastCentral.getInstance().isReady(context)) {
                        CastManager.getInstance(context).setPhoneIp(phoneIp);
                    }
                    CastCentral.getInstance().refresh();
                    EventBus.getDefault().post(new CastStateEvent(88));
                }
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                CastManager.getInstance(context).setPhoneIp("");
                CastCentral.getInstance().onNetworkLost(context);
                CastCentral.getInstance().refresh();
                EventBus.getDefault().post(new CastStateEvent(90));
            }
        });
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (getApplicationContext()!=null) {
                // Notification id 1 is used. A failure to go foreground is only logged, so the
                // method still returns START_STICKY.
                startForeground(1, NotificationHelper.buildNotification(getApplicationContext()));
            }
        }catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        Log.e(TAG,"onStartCommand   ------>");

        // START_STICKY asks the system to recreate the service after it is killed for memory.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }

    /**
     * Any earlier player is stopped and released first, so a repeated action 91 replaces the
     * player rather than leaving a second one running.
     */
    private void startPlayer(){
        if (mediaPlayer !=null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer =null;
        }
        mediaPlayer = new MediaPlayer();
        // MediaPlayer.create returns null when the resource cannot be prepared, which is why the
        // start steps below are guarded.
        mediaPlayer = MediaPlayer.create(this, RawRes.testy5s);
        if (mediaPlayer !=null){
            // Left channel muted, right channel at 0.2. Looping keeps the clip playing until
            // stopPlayer runs.
            mediaPlayer.setVolume(0,0.2f);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        SLog.e("startPlayer 开启");
    }

   /**
    * Does nothing when no player is held, so onDestroy and action 92 can call it at any time.
    */
   private synchronized void stopPlayer(){
        if (mediaPlayer !=null){
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer =null;
            SLog.e("stopPlayer 停止");
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must be paired with the unregister in onDestroy, because EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
        watchNetwork();
        Log.e(TAG,"onCreate   ------>");
    }

    @Override
    public void onDestroy() {
        NotificationHelper.cancelNotification(this);
        EventBus.getDefault().unregister(this);
        stopPlayer();
        SLog.e(TAG , " 服务停止了  onDestroy ");
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the player is always created and released there. Actions
     * other than 91 and 92 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void onEventMainThread(MirrorEvent mirrorEvent){
        switch(mirrorEvent.getAction()){
            case  92 :
                 stopPlayer();
                break;
            case   91  :
                startPlayer();
                break;
            default:  break;
        }
    }
}
