/*
 * Runs as a sticky foreground service that drives playback on the selected DLNA or Google Cast
 * receiver and polls its position while it plays. EventBus events start audio or video, or step
 * through the shared playlists held in WifiInfoLibHelper, and playAudio or playVideo resolve the
 * current item to a ContentTree node, loading it from MediaStore when it is missing. DLNA position
 * reports from PositionInfoManager and Cast progress callbacks both lead to playNext2, which posts
 * a list event that this class handles again, so the next item starts at the end of a track. A
 * network callback resets discovery and connection state when a network becomes available and
 * clears it when one is lost. onStartCommand creates sharedPreferences and historyDb, and the play
 * methods and isStandardDevice read them, so it must run before them.
 */
package com.apps.base.dlna.androidservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.apps.base.eventbusevent.AudioListActivityEvent;
import com.apps.base.eventbusevent.AudioSendToUrlEvent;
import com.apps.base.eventbusevent.ControlBarDeviceFragmentEvent;
import com.apps.base.eventbusevent.DeviceListActivityEvent;
import com.apps.base.eventbusevent.DisplayControlActivityEvent;
import com.apps.base.eventbusevent.DisplayDeviceListActivityEvent;
import com.apps.base.eventbusevent.RefreshHomeActivityEvent;
import com.apps.base.eventbusevent.StopGetPositionInfoTimerTaskEvent;
import com.apps.base.eventbusevent.VideoListActivityEvent;
import com.apps.base.eventbusevent.VideoSendToUrlEvent;
import com.apps.base.googlecast.GoogleCastManager;
import com.apps.base.utils.CastConnectionUtils;
import com.apps.base.utils.FileUrlHelper;
import com.apps.base.utils.NotificationUtils;
import com.apps.base.utils.ThumbnailHelper;
import com.apps.base.utils.TimeUtils;
import com.apps.base.utils.VideoThumbnailHelper;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.structure.androidlib.frame.utils.CustomToast;

import media.cast.app.R;
import media.cast.app.data.helper.WifiInfoLibHelper;
import media.cast.app.db.HistoryDatabase;
import media.cast.app.dlna.content.ContentNode;
import media.cast.app.dlna.content.ContentTree;
import media.cast.app.dlna.content.DlnaDevice;
import media.cast.app.dlna.control.DlnaController;
import media.cast.app.dlna.control.PositionInfoManager;
import media.cast.app.dlna.network.NetworkUtils;
import media.cast.app.dlna.service.UpnpManager;
import media.cast.app.listener.CastListener;
import media.cast.app.listener.PositionInfoListener;
import media.cast.app.model.LocalAudio;
import media.cast.app.model.LocalVideo;
import media.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.model.WriteStatus;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.MusicTrack;
import org.jupnp.support.model.item.VideoItem;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jupnp.util.MimeType;

/**
 * 长期运行的服务, 定时获取播放位置
 */

public class LongLiveService extends Service {
    private static final String logTag = LongLiveService.class.getName();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean isFirstNetwork = true;
    /**
     * Incremented on each failed position parse and on each PositionInfoManager error, and reset
     * to 0 by a successful parse and by restartPlayer; once it exceeds 30, the timer's next
     * emission cancels polling.
     */
    private int playErrorCount = 0;
    /**
     * Counts consecutive STOPPED reports; any other state resets it to 0.
     */
    private int stoppedCount = 0;
    /**
     * Latch that lets the end-of-track advance fire once per track; it is cleared as soon as a
     * report puts the position outside the last two seconds.
     */
    boolean nextTriggered = false;
    /**
     * Wall-clock time in milliseconds of the last playNext2 call that was not ignored, used for
     * its 2000 ms debounce.
     */
    private long lastPlayNextTime = 0;
    /**
     * Set to true each time the timer starts and passed to every position request; the first
     * PLAYING report sets it to false.
     */
    private boolean waitingForPlay = true;
    /**
     * Assigned in onStartCommand from the "setting_share" file; it holds "device_select" and the
     * history switches.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Static, so it outlives this instance; onDestroy and onLost both reset it to an empty string.
     */
    public static String selectedDevice = "";
    /**
     * Uppercases the stored value before the two Latin prefix checks, so "speedBox" becomes
     * "SPEEDBOX" and returns false; the Chinese prefix is matched as stored, and an empty or unset
     * value returns true. sharedPreferences must already be set.
     */
    public Boolean isStandardDevice() { //选中的设备是速投类时返回false
        String sharedSelect = sharedPreferences.getString("device_select", "");
        if (sharedSelect.toUpperCase().startsWith("FASTCAST") || sharedSelect.toUpperCase().startsWith("SPEED") || sharedSelect.startsWith("速投")) {
            return false; //选中的设备是速投类
        } else {
            return true; //不是速投类 即标准设备
        }
    }

    /**
     * Created again on every onStartCommand by initHistory.
     */
    public HistoryDatabase historyDb;
    /**
     * Filled only in the standard-device DLNA branch; an empty string is left when DIDL generation
     * fails, and the code 86 handlers send it again together with mediaUrl.
     */
    private String didlMetadata; //播放时的音视频Metadata
    /**
     * Value of the first resource of the current content node; it is kept so the code 86 handlers
     * can send the same media again.
     */
    private String mediaUrl; //播放时的音视频地址
    /**
     * Local looping player created by startPlayer and released by stopPlayer, which cancelTimer
     * also calls.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Non-null only while a listener is attached; attach returns early when it is set and
     * stopCastListener clears it, so at most one listener is registered at a time.
     */
    private RemoteMediaClient.ProgressListener castProgressListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so the subscribers below receive events
        // for the whole life of the service.
        EventBus.getDefault().register(this);
        // Installs the listener once on the singleton manager, before any timer can request
        // position info.
        registerPositionListener();
        registerStartReceiver();
        registerStopReceiver();
        registerNetworkCallback();
        Log.e(logTag, "onCreate   ------>");
    }

    @Subscribe
    public void onEventMainThread(StopGetPositionInfoTimerTaskEvent event) {
        cancelTimer();
        stopCastListener();
    }

    private void registerPositionListener() {
        // 注册播放位置回调
        PositionInfoManager.INSTANCE.setListener(new PositionInfoListener() {
            @Override
            public void onPositionInfo(String trackDuration, String relTime, int trackCount, TransportState transportState) {
                LogUtils.debug(transportState + "      TrackDuration=" + trackDuration + "    RelTime=" + relTime);

                // Later position requests then pass false for waitingForPlay.
                if (transportState == TransportState.PLAYING) {
                    waitingForPlay = false;
                }

                // An error state cancels the timer, but the rest of this report is still
                // processed.
                if (transportState == TransportState.PLAY_ERROR) {
                    cancelTimer();
                }
                if (transportState == TransportState.STOPPED) {
                    stoppedCount++;
                } else {
                    stoppedCount = 0;
                }
                // More than 30 STOPPED reports in a row are treated as a failed playback and
                // polling stops.
                if (stoppedCount > 30) { //连续多次都是停止状态 当作播放失败处理
                    cancelTimer();
                    return;
                }
                try {
                    String trackDurationCorrected = trackDuration;
                    // Example: "1:02:03" has three parts and length 7, so it becomes "01:02:03";
                    // "01:02:03" and "12:00" are left unchanged.
                    if (trackDuration.split(":").length == 3 && trackDuration.length() == 7) {
                        trackDurationCorrected = "0" + trackDuration; //确保长度方便截取
                    }
                    String relTimeCorrected = relTime;
                    if (relTime.split(":").length == 3 && relTime.length() == 7) {
                        relTimeCorrected = "0" + relTime; //确保长度方便截取
                    }
                    // A null or unparsable string throws here, and the catch counts it as a play
                    // error.
                    int durationSeconds = TimeUtils.timeToSeconds(trackDurationCorrected); //转换成秒
                    int relSeconds = TimeUtils.timeToSeconds(relTimeCorrected);
                    // Re-arms the latch only while the position is clearly inside the track; with
                    // a duration of 200 s, a position of 150 re-arms it, while 199 or 200 does
                    // not.
                    if (relSeconds != 0 && durationSeconds != 0 && relSeconds != durationSeconds - 1 && relSeconds != durationSeconds) {
                        nextTriggered = false;
                    }
                    //播放到结尾时切换下一曲 只触发一次
                    if (relSeconds != 0 && durationSeconds != 0 && ((relSeconds == durationSeconds - 1) || relSeconds == durationSeconds) && !nextTriggered) {
                        nextTriggered = true;
                        playNext2();
                    }
                    // Reached only when parsing succeeded, so any successful report wipes out
                    // earlier errors.
                    playErrorCount = 0;

                } catch (Exception e) {
                    playErrorCount++;
                }
            }

            @Override
            public void onError(String s) {
                // Errors from the manager count toward the same limit of 30 that the timer checks.
                playErrorCount++;
            }
        });

    }

    /**
     * cancelTimer must come before startPlayer, because cancelTimer also calls stopPlayer and
     * would release a player that had just been started; the counters are reset so the previous
     * session's errors cannot stop the new timer at once.
     */
    private void restartPlayer() {
        playErrorCount = 0;
        stoppedCount = 0;
        cancelTimer();
        startPlayer(); //开启
        startPositionTimer(1000L);
    }

    /**
     * Stops and releases any previous instance first, so repeated START_PLAYER broadcasts keep
     * only one player alive.
     */
    private void startPlayer() {
        //循环播放一段测试音频
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer = MediaPlayer.create(this, R.raw.testy5s);
        // MediaPlayer.create returns null when the resource cannot be prepared; in that case
        // nothing starts and only the log line runs.
        if (mediaPlayer != null) { // 如果mplayer不是为空
            // The left channel is silent and the right channel plays at 0.2.
            mediaPlayer.setVolume(0.0f, 0.2f);
            mediaPlayer.setLooping(true); // 设置循环
            mediaPlayer.start(); // 开始
        }
        LogUtils.debug("startPlayer 开启");
    }

    /**
     * Removes the Cast progress listener only while a session exists and its check passes; any
     * exception is logged and ignored.
     */
    private void stopCastListener() {
        try {
            if (GoogleCastManager.getInstance().getCastSession() != null && GoogleCastManager.getInstance().getCastSession().b()) {
                RemoteMediaClient remoteMediaClient = GoogleCastManager.getInstance().getCastSession().getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    if (castProgressListener != null) {
                        remoteMediaClient.removeProgressListener(castProgressListener);
                        // Cleared so that a later attachCastProgressListener can register a new
                        // listener.
                        castProgressListener = null;
                    }

                }
            }
        } catch (Exception e) {
            Log.e(logTag, "stop googleCast error");
        }
    }

    /**
     * Does nothing when no player exists, so cancelTimer can call it every time.
     */
    private void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset(); // 重置为初始状态
            mediaPlayer.release();
            mediaPlayer = null;
            LogUtils.debug("stopPlayer 停止");
        }
    }

    /**
     * Set in onSubscribe of the timer observer; it is non-null and not disposed only while polling
     * runs.
     */
    private Disposable timerDisposable;

    /**
     * Always stops the local player, even when no timer is running; the position manager is
     * stopped only when a live timer is disposed.
     */
    private void cancelTimer() {
        stopPlayer();
        // 如果正在运行，停止任务计时器
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            // The manager is stopped before the timer is disposed, and the field is set to null
            // afterwards so a second call skips this block.
            PositionInfoManager.INSTANCE.stop();
            timerDisposable.dispose();
            timerDisposable = null;
            LogUtils.debug("====定时器取消======");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The device selection is cleared in both the static field and the preference; commit
        // writes it synchronously before the rest of the teardown runs.
        selectedDevice = "";
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("device_select", "");
            editor.commit();
        }
        stopCastListener();
        cancelTimer();
        LogUtils.info(logTag, " 服务停止了  onDestroy ");
        // Both receivers are registered in onCreate, so they must be unregistered here to balance
        // those calls.
        if (startPlayerReceiver != null) {
            unregisterReceiver(startPlayerReceiver);
        }
        if (stopPlayerReceiver != null) {
            unregisterReceiver(stopPlayerReceiver);
        }
        // Unregisters the callback kept from registerNetworkCallback and sets the field to null so
        // it is not unregistered twice.
        if (networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sharedPreferences = getSharedPreferences("setting_share", MODE_PRIVATE);
        /**
         * 保持服务后台运行
         */
        startForeground(1, NotificationUtils.createNotification(getApplicationContext()));
        Log.e(logTag, "onStartCommand   ------>");
        initCast();
        initHistory();
        return START_STICKY;
    }

    /**
     * Each history table that holds more than 200 entries is cleared completely, not trimmed: 201
     * videos leave 0, while 200 are kept.
     */
    private void initHistory() {
        historyDb = new HistoryDatabase(this);
        if (historyDb.getVideoCount() > 200) {
            historyDb.clearVideos();
        }
        if (historyDb.getAudioCount() > 200) {
            historyDb.clearAudios();
        }
        if (historyDb.getImageCount() > 200) {
            historyDb.clearImages();
        }
    }

    /**
     * Called on start, before each playback, and on refresh codes 49 and 50.
     */
    private void initCast() {
        GoogleCastManager.init(this);
    }

    /**
     * Kept so onDestroy can unregister the same callback object.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Requests a network with a default NetworkRequest and assigns the callback to the field in
     * the same expression; onAvailable acts only when Wi-Fi is enabled on the device.
     */
    private void registerNetworkCallback() {
        Context context = getApplicationContext();
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        if (wifiManager != null && wifiManager.isWifiEnabled()) {
                            LogUtils.debug("网络已连接");
                            LogUtils.debug("isFirstNetwork=" + isFirstNetwork);
                            // The reset runs on the main thread 300 ms later: it updates the UDP
                            // client's network info, rebuilds UPnP discovery, clears the Cast
                            // listener, then asks device and control views to refresh.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (WifiInfoLibHelper.getInstance(getApplicationContext()) != null && WifiInfoLibHelper.getInstance(getApplicationContext()).udpClient != null) {
                                        WifiInfoLibHelper.getInstance().udpClient.setNetworkInfo(NetworkUtils.getNetworkInfo(getApplicationContext()));
                                    }
                                    // Resetting and stopping the current cast before removing
                                    // every remote device and searching again ensures the device
                                    // list is rebuilt from the new network.
                                    if (UpnpManager.upnpService != null) {
                                        CastConnectionUtils.resetConnection();
                                        CastConnectionUtils.stopCasting();
                                        UpnpManager.upnpService.getControlPoint().getRegistry().removeAllRemoteDevices();
                                        UpnpManager.upnpService.getControlPoint().search();
                                    }
                                    if (GoogleCastManager.isAvailable(LongLiveService.this)) {
                                        try {
                                            // Clears any Cast listener; an exception here is
                                            // swallowed so the refresh events below are still
                                            // posted.
                                            GoogleCastManager.getInstance().setCastListener((CastListener) null);
                                        } catch (Exception e) {
                                            e.getStackTrace();
                                        }
                                    }
                                    EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(11));
                                    EventBus.getDefault().post(new DisplayDeviceListActivityEvent());
                                    EventBus.getDefault().post(new DeviceListActivityEvent());

                                }
                            }, 300);
                        }
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        if (wifiManager != null) {
                            LogUtils.debug("网络断开");
                            //把相关的信息重置
                            WifiInfoLibHelper.setWifiConnected(false);
                            WifiInfoLibHelper.setWifiInfo((WifiInfo) null);
                            WifiInfoLibHelper.isConnected = false;
                            WifiInfoLibHelper.isGoogleCast = false;
                            selectedDevice = "";
                            // onLost can run before onStartCommand has set the preferences, so
                            // they are loaded here when missing.
                            if (sharedPreferences == null) {
                                sharedPreferences = getSharedPreferences("setting_share", MODE_PRIVATE);
                            }
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("device_select", "");
                            editor.commit();

                            // The helpers are released and casting is stopped before the events
                            // tell the views about the disconnect.
                            WifiInfoLibHelper.release();
                            UpnpManager.release();
                            CastConnectionUtils.stopCasting();
                            CastConnectionUtils.resetConnection();
                            // This service also subscribes to this event, so the post cancels its
                            // own timer and Cast listener.
                            EventBus.getDefault().post(new StopGetPositionInfoTimerTaskEvent());
                            EventBus.getDefault().post(new DisplayDeviceListActivityEvent());
                            EventBus.getDefault().post(new DeviceListActivityEvent());
                            EventBus.getDefault().post(new DisplayControlActivityEvent(7));
                        }
                    }
                });
            }
        }
    }

    @Subscribe
    public void onEventMainThread(AudioSendToUrlEvent event) {
        playAudio();
    }

    @Subscribe
    public void onEventMainThread(VideoSendToUrlEvent event) {
        WifiInfoLibHelper.playType = 1;
        playVideo();
    }

    /**
     * Calls made less than 2000 ms after the last accepted one are dropped: accepted at 10000, a
     * call at 11500 is ignored and one at 12000 passes, because 12000 - 10000 is not less than
     * 2000.
     */
    private void playNext2() {
        long currentTime = new Date().getTime();
        if (currentTime - lastPlayNextTime < 2000) {
            return; // 忽略过于频繁的调用
        }
        lastPlayNextTime = currentTime;

        LogUtils.info(logTag, "playNext()");
        // playType 3 posts code 24, the shuffle step, only when audio is active and video is not;
        // otherwise active audio posts code 23, which replays the current index, for playType 2 or
        // code 21, the next index, for any other type, and video posts code 21 to the video list;
        // the subscribers below handle these codes.
        if (WifiInfoLibHelper.playType == 3) {
            if (!WifiInfoLibHelper.isVideoActive() && WifiInfoLibHelper.isAudioActive()) {
                EventBus.getDefault().post(new AudioListActivityEvent(24));
            }
        } else {
            if (WifiInfoLibHelper.isAudioActive()) {
                if (WifiInfoLibHelper.playType == 2) {
                    EventBus.getDefault().post(new AudioListActivityEvent(23));
                } else {
                    EventBus.getDefault().post(new AudioListActivityEvent(21));
                }
            } else {
                if (WifiInfoLibHelper.isVideoActive()) {
                    EventBus.getDefault().post(new VideoListActivityEvent(21));
                }
            }
        }
    }

    /**
     * Listens for the plain "START_PLAYER" action, which starts the local looping player.
     */
    private void registerStartReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("START_PLAYER");
        registerReceiver(startPlayerReceiver, intentFilter);
    }

    /**
     * Listens for the plain "STOP_PLAYER" action, which releases the local player.
     */
    private void registerStopReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STOP_PLAYER");
        registerReceiver(stopPlayerReceiver, intentFilter);
    }

    private BroadcastReceiver startPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startPlayer();
        }
    };
    private BroadcastReceiver stopPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopPlayer();
        }
    };

    /**
     * Plays videoList[videoIndex] on the connected receiver. The item id is given the
     * "video-item-" prefix when it lacks it, so "42" becomes "video-item-42" and "video-item-42"
     * stays as is. A missing node is loaded once from MediaStore; if it is still missing, the
     * method returns before posting the control-bar event at the end.
     */
    protected void playVideo() {
        try {
            if (!WifiInfoLibHelper.isConnected) {
                CustomToast.showToast(this, R.string.not_connected_equipment);
            } else {
                if (UpnpManager.controller == null) {
                    // The controller is built lazily from the current UPnP service and device and
                    // then reused by later calls.
                    UpnpManager.controller = new DlnaController(UpnpManager.upnpService, new DlnaDevice(UpnpManager.device));
                }
                String contentNodeId = WifiInfoLibHelper.videoList.get(WifiInfoLibHelper.videoIndex).getId();
                contentNodeId = contentNodeId.contains("video-item-") ? contentNodeId : "video-item-" + contentNodeId;
                ContentNode contentNode = ContentTree.getNode(contentNodeId);
                // 如果contentNode为null,那么尝试重新加载数据
                if (contentNode == null) {
                    loadMediaItem("1", contentNodeId.replace("video-item-", ""));
                    contentNode = ContentTree.getNode(contentNodeId);  //再次重新赋值
                    //添加后还是null 就放弃
                    if (contentNode == null) {
                        Log.e(logTag, "contentNode is null");
                        return;
                    }
                }
                // An item without a resource throws here, and the outer catch ends the method
                // without any further step.
                mediaUrl = contentNode.getItem().getFirstResource().getValue();
                // isGoogleCast picks the Cast path; when it is false, the DLNA controller is used.
                if (WifiInfoLibHelper.isGoogleCast) {  //Google Cast
                    if (GoogleCastManager.getInstance().isConnected()) { //有google cast设备连接
                        initCast();
                        LocalVideo videoItem;
                        videoItem = (LocalVideo) WifiInfoLibHelper.videoList.get(WifiInfoLibHelper.videoIndex);
                        // The thumbnail URL stays an empty string when no cached thumbnail file
                        // exists.
                        String cacheKey = VideoThumbnailHelper.getInstance().getThumbnailKey(videoItem.getPath(), null);
                        File imgFile = ThumbnailHelper.getInstance().getThumbnailFile(this, cacheKey, videoItem.getId());
                        String imgUri = "";
                        if (imgFile != null) {
                            imgUri = FileUrlHelper.getInstance().getFileUrl(imgFile.getPath());
                        }
                        // The subtitle is the duration label followed by the formatted length; a
                        // progress listener is then attached so the end of the item can trigger
                        // playNext2.
                        GoogleCastManager.getInstance().loadMedia(true, mediaUrl, imgUri, videoItem.getTitle(), getResources().getString(R.string.home_time_length) + TimeUtils.formatDuration(videoItem.getDuration()), "videos/mp4", 1);
                        attachCastProgressListener();
                    }
                } else {  //DLNA
                    if (contentNode != null && UpnpManager.controller != null) {
                        try {
                            LogUtils.verbose("tester", isStandardDevice() ? "这是标准的" : "这是不标准的");
                            // Standard devices get DIDL metadata generated from the node's item,
                            // then play is called; the other devices get the URL and title through
                            // setMedia, then message 27 to the controller's handler. A
                            // NullPointerException in either branch shows the play-error toast.
                            if (isStandardDevice()) {
                                DIDLContent didl = new DIDLContent();
                                didl.addItem(contentNode.getItem());
                                DIDLParser parser = new DIDLParser();
                                didlMetadata = "";
                                try {
                                    didlMetadata = parser.generate(didl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                UpnpManager.controller.setMediaType(7);
                                UpnpManager.controller.play();
                            } else {
                                UpnpManager.controller.setMedia(mediaUrl, WifiInfoLibHelper.currentItem.getTitle(), 3, false);
                                UpnpManager.controller.handler.sendEmptyMessage(27);
                            }
                        } catch (NullPointerException ignored) {
                            CustomToast.showToast(this, R.string.tv_play_error);
                        }
                    }
                }
                //记录历史
                if (sharedPreferences.getBoolean("sw_video_history", true)) {
                    historyDb.addVideoHistory((LocalVideo) WifiInfoLibHelper.videoList.get(WifiInfoLibHelper.videoIndex));
                    cancelTimer();
                    EventBus.getDefault().post(new RefreshHomeActivityEvent(38));
                }
            }
            // Posted after both the not-connected and the connected path, but not after the early
            // return or an exception.
            EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(14));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Google Cast 监听播放位置
    public void attachCastProgressListener() {
        try {
            if (castProgressListener != null) return;
            if (GoogleCastManager.getInstance().getCastSession() != null && GoogleCastManager.getInstance().getCastSession().b()) {
                RemoteMediaClient remoteMediaClient = GoogleCastManager.getInstance().getCastSession().getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    castProgressListener = new RemoteMediaClient.ProgressListener() {
                        @Override
                        public void onProgressUpdated(long progressMs, long durationMs) {
                            long remaining = durationMs - progressMs;
                            LogUtils.debug("    l1 - l =" + remaining);
                            if (remaining <= 1000 && durationMs != 0) {
                                playNext2();
                            }
                        }
                    };
                    remoteMediaClient.addProgressListener(castProgressListener, 1000L);
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "stop googleCast error");
        }
    }

    /**
     * Same flow as playVideo for audioList[audioIndex], with the "audio-item-" prefix and
     * MediaStore type "2". initCast runs here before both the Cast and the DLNA branch.
     */
    protected void playAudio() { //音频
        try {
            if (!WifiInfoLibHelper.isConnected) {
                CustomToast.showToast(this, R.string.not_connected_equipment);
            } else {
                if (UpnpManager.controller == null) {
                    UpnpManager.controller = new DlnaController(UpnpManager.upnpService, new DlnaDevice(UpnpManager.device));
                }
                String contentNodeId = WifiInfoLibHelper.audioList.get(WifiInfoLibHelper.audioIndex).getId();
                contentNodeId = contentNodeId.contains("audio-item-") ? contentNodeId : "audio-item-" + contentNodeId;
                ContentNode contentNode = ContentTree.getNode(contentNodeId);
                // 如果contentNode为null,那么尝试重新加载数据
                if (contentNode == null) {
                    loadMediaItem("2", contentNodeId.replace("audio-item-", ""));
                    contentNode = ContentTree.getNode(contentNodeId);  //再次重新赋值
                    //添加后还是null 就放弃
                    if (contentNode == null) {
                        Log.e(logTag, "contentNode is null");
                        return;
                    }
                }
                mediaUrl = contentNode.getItem().getFirstResource().getValue();
                initCast();
                if (WifiInfoLibHelper.isGoogleCast) { //Google Cast
                    if (GoogleCastManager.getInstance().isConnected()) {
                        LocalAudio audioItem = (LocalAudio) WifiInfoLibHelper.audioList.get(WifiInfoLibHelper.audioIndex);
                        // The cover cache key is built from the song id and album id, and the file
                        // is looked up under the song id.
                        String audioCacheKey = ThumbnailHelper.getInstance().getAudioCoverKey(this, audioItem.getSongId(), audioItem.getAlbumId(), false);
                        File imgFile = ThumbnailHelper.getInstance().getThumbnailFile(this, audioCacheKey, String.valueOf(audioItem.getSongId()));
                        String imgUri = "";
                        if (imgFile != null) {
                            imgUri = FileUrlHelper.getInstance().getFileUrl(imgFile.getPath());
                        }
                        // The title and artist go to the Cast receiver with a fixed "audio/mpeg"
                        // content type.
                        GoogleCastManager.getInstance().loadMedia(true, mediaUrl, imgUri, audioItem.getTitle(), audioItem.getArtist(), "audio/mpeg", 3);
                        attachCastProgressListener();
                    }
                } else { //DLNA
                    if (contentNode != null && UpnpManager.controller != null) {
                        try {
                            // Same split as for video, but with media type 6 and, for other
                            // devices, setMedia type 2.
                            if (isStandardDevice()) {
                                DIDLContent didl = new DIDLContent();
                                didl.addItem(contentNode.getItem());
                                DIDLParser parser = new DIDLParser();
                                didlMetadata = "";
                                try {
                                    didlMetadata = parser.generate(didl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtils.verbose("tester", "这是linux的音乐");
                                LogUtils.verbose("tester", "音乐的metadata = " + didlMetadata + "  音乐的url =" + mediaUrl);
                                UpnpManager.controller.setMediaType(6);
                                UpnpManager.controller.play();
                            } else {
                                UpnpManager.controller.setMedia(mediaUrl, WifiInfoLibHelper.currentItem.getTitle(), 2, false);
                                UpnpManager.controller.handler.sendEmptyMessage(27);
                            }
                        } catch (NullPointerException ignored) {
                            CustomToast.showToast(this, R.string.tv_play_error);
                        }
                    }
                }
                //记录历史
                if (sharedPreferences.getBoolean("sw_music_history", true)) {
                    historyDb.addAudioHistory((LocalAudio) WifiInfoLibHelper.audioList.get(WifiInfoLibHelper.audioIndex));
                }
                cancelTimer();
                EventBus.getDefault().post(new RefreshHomeActivityEvent(36));
            }
            EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(14));
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * Runs on the main thread and handles the playlist codes, including those posted by playNext2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioListActivityEvent event) {
        switch (event.getCode()) {
            case 1:
                if (WifiInfoLibHelper.DEBUG)
                    Log.d(logTag, "播放成功");
                break;
            case 2:
                // A failure clears the current item and stops the controller if one exists.
                WifiInfoLibHelper.currentItem = null;
                if (UpnpManager.controller != null) {
                    UpnpManager.controller.stop();
                }
                if (WifiInfoLibHelper.DEBUG)
                    Log.d(logTag, "播放失败");
                break;
            case 3:
                CustomToast.showToast(this, R.string.unsupported_media_type);
                if (WifiInfoLibHelper.DEBUG)
                    Log.d(logTag, "播放失败,不支持的媒体格式");
                break;
            case 20:
                // Code 20 steps backward. In shuffle mode, shuffleList maps positions to audio
                // indexes: with shuffleList [4, 1, 3] and shuffleIndex 0, the index wraps to 2 and
                // audioIndex becomes 3.
                if (WifiInfoLibHelper.playType == 3) {
                    if (WifiInfoLibHelper.shuffleIndex == 0) {
                        WifiInfoLibHelper.shuffleIndex = WifiInfoLibHelper.shuffleList.size() - 1;
                    } else {
                        WifiInfoLibHelper.shuffleIndex--;
                    }
                    WifiInfoLibHelper.audioIndex = WifiInfoLibHelper.shuffleList.get(WifiInfoLibHelper.shuffleIndex);
                    WifiInfoLibHelper.currentItem = WifiInfoLibHelper.audioList.get(WifiInfoLibHelper.audioIndex);
                    playAudio();
                } else {
                    // Sequential previous wraps from the first item to the last one.
                    if (WifiInfoLibHelper.audioIndex == 0) {
                        WifiInfoLibHelper.audioIndex = WifiInfoLibHelper.audioList.size() - 1;
                        WifiInfoLibHelper.currentItem = WifiInfoLibHelper.audioList.get(WifiInfoLibHelper.audioIndex);
                        playAudio();
                    } else {
                        WifiInfoLibHelper.audioIndex--;
                        WifiInfoLibHelper.currentItem = WifiInfoLibHelper.audioList.get(WifiInfoLibHelper.audioIndex);
                        playAudio();
                    }
                }
                break;
            case 21:
                // Code 21 steps forward with wraparound: with 5 items, index 4 goes to 0 and index
                // 2 goes to 3.
                if (WifiInfoLibHelper.audioIndex == WifiInfoLibHelper.audioList.size() - 1) {
                    WifiInfoLibHelper.audioIndex = 0;
                    WifiInfoLibHelper.currentItem = WifiInfoLibHelper.audioList.get(WifiInfoLibHelper.audioIndex);
                    playAudio();
                } else {
                    WifiInfoLibHelper.audioIndex++;
                    WifiInfoLibHelper.currentItem = WifiInfoLibHelper.audioList.get(WifiInfoLibHelper.audioIndex);
                    playAudio();
                }
                break;
            case 22:
            case 23:
                // Codes 22 and 23 replay the current index, but only while it is inside the list.
                if (WifiInfoLibHelper.audioIndex < WifiInfoLibHelper.audioList.size()) {
                    WifiInfoLibHelper.currentItem = WifiInfoLibHelper.audioList.get(WifiInfoLibHelper.audioIndex);
                    playAudio();
                }
                break;
            case 24:
                // Code 24 advances through shuffleList with wraparound: with [4, 1, 3] and
                // shuffleIndex 2, it goes to 0 and plays audio index 4.
                if (WifiInfoLibHelper.shuffleIndex == WifiInfoLibHelper.shuffleList.size() - 1) {
                    WifiInfoLibHelper.shuffleIndex = 0;
                    WifiInfoLibHelper.audioIndex = WifiInfoLibHelper.shuffleList.get(WifiInfoLibHelper.shuffleIndex);
                    WifiInfoLibHelper.currentItem = WifiInfoLibHelper.audioList.get(WifiInfoLibHelper.audioIndex);
                    playAudio();
                } else {
                    WifiInfoLibHelper.shuffleIndex = WifiInfoLibHelper.shuffleIndex + 1;
                    WifiInfoLibHelper.audioIndex = WifiInfoLibHelper.shuffleList.get(WifiInfoLibHelper.shuffleIndex);
                    WifiInfoLibHelper.currentItem = WifiInfoLibHelper.audioList.get(WifiInfoLibHelper.audioIndex);
                    playAudio();
                }
                break;
            case 27:
            case 84:
                // Codes 27 and 84 also replay the current index when it is in range.
                if (WifiInfoLibHelper.audioIndex < WifiInfoLibHelper.audioList.size()) {
                    WifiInfoLibHelper.currentItem = WifiInfoLibHelper.audioList.get(WifiInfoLibHelper.audioIndex);
                    playAudio();
                }
                break;
            case 86:
                // Code 86 sends the last mediaUrl and didlMetadata to a standard device again with
                // type 2, then message 27; the controller is not null-checked here.
                if (isStandardDevice()) {  //标准设备 发didl 再次播放
                    UpnpManager.controller.setMedia(mediaUrl, didlMetadata, 2, false);
                    UpnpManager.controller.handler.sendEmptyMessage(27);
                }
                break;

        }
    }

    /**
     * Does not cancel an earlier timer itself; restartPlayer calls cancelTimer first. The
     * Disposable is saved in onSubscribe so that cancelTimer can dispose it.
     */
    public void startPositionTimer(long delayMillis) {
        waitingForPlay = true; //每次重新播放时，设置为 true，表示等待播放开始。
        Observable.a(delayMillis, TimeUnit.MILLISECONDS)
                .b(Schedulers.c())
                .a(Schedulers.c())
                .a(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        timerDisposable = disposable; // 保存 Disposable
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Once more than 30 errors have built up, the next emission cancels
                        // polling instead of sending a request.
                        if (playErrorCount <= 30) {
                            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                            String currentTime = dateFormat.format(new Date());
                            LogUtils.info(logTag, "TimerTask" + currentTime + "执行");
                            // A request is sent only when a DLNA controller exists; exceptions
                            // from the request are logged and polling goes on.
                            if (UpnpManager.controller != null) {
                                try {
                                    PositionInfoManager.INSTANCE.requestPositionInfo(waitingForPlay); //发送位置请求
                                } catch (Exception e) {
                                    LogUtils.info(logTag, "捕捉到获取信息的空指针异常了");
                                }
                            }
                        } else {
                            cancelTimer();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.info(logTag, "timer onError!! " + e.getMessage());
                        cancelTimer();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Looks up one MediaStore row by _id and adds it to ContentTree, so the second getNode in
     * playAudio or playVideo can find it. Type "2" is audio and any other value is video; each
     * call adds a new container to the root, raises the root's child count and registers the
     * container under "1" or "2".
     */
    private void loadMediaItem(String type, String musicId) {
        //从媒体库按id查询单条数据 加入内容树
        ContentNode root = ContentTree.getRootNode();
        Container mediaItems;
        ContentResolver resolver = getContentResolver();
        Cursor cursor = null;
        try {
            if ("2".equals(type)) {
                // Arguments are the container id, parent "0", title, creator, class and a child
                // count of 0.
                mediaItems = new Container(type, "0", "Audios", "GNaP MediaServer", new DIDLObject.Class("object.container"), 0);
                mediaItems.setRestricted(true);
                mediaItems.setWriteStatus(WriteStatus.NOT_WRITABLE);
                root.getContainer().addContainer(mediaItems);
                root.getContainer().setChildCount(root.getContainer().getChildCount() + 1);
                ContentTree.addNode(type, new ContentNode(type, mediaItems));
                //参数2:查询哪个字段,参数3:查询条件,参数4:查询参数,参数5:排序
                String audioSelection = "_id=?";
                String[] mediaColumns = new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.MIME_TYPE,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ARTIST_ID,
                        MediaStore.Audio.Media.ALBUM_ID
                };
                cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaColumns, audioSelection, new String[]{musicId}, null);
            } else {
                // The video container is built with setters: id "1", parent "0", title "Videos",
                // child count 0.
                mediaItems = new Container();
                mediaItems.setClazz(new DIDLObject.Class("object.container"));
                mediaItems.setId("1");
                mediaItems.setParentID("0");
                mediaItems.setTitle("Videos");
                mediaItems.setRestricted(true);
                mediaItems.setWriteStatus(WriteStatus.NOT_WRITABLE);
                mediaItems.setChildCount(0);
                root.getContainer().addContainer(mediaItems);
                root.getContainer().setChildCount(root.getContainer().getChildCount() + 1);
                ContentTree.addNode("1", new ContentNode("1", mediaItems));
                String videoSelection = "_id=?";
                String[] mediaColumns = new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.ARTIST,
                        MediaStore.Video.Media.MIME_TYPE,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.RESOLUTION
                };
                cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, videoSelection, new String[]{musicId}, null);
            }

            // Rows are read only when the cursor is non-null and has a first row; otherwise
            // nothing is added.
            if (cursor != null && cursor.moveToFirst() && !cursor.isClosed()) {
                String filePath;
                String title;
                String creator;
                String id;
                String album;
                String mimeType;
                long size;
                String duration;
                String resolution;

                do {
                    // The Video.Media column names are used for audio rows too; DATA, TITLE,
                    // ARTIST, MIME_TYPE, SIZE, DURATION and _ID hold the same names in both
                    // tables.
                    filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    creator = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
                    // Uses the same prefix as the lookup in the play methods: type "1" with _id 42
                    // gives "video-item-42".
                    id = ("1".equals(type) ? "video-item-" : "audio-item-") + cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                    size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    // MediaStore gives the duration in milliseconds; formatMillis turns it into
                    // "HH:mm:ss".
                    duration = formatMillis(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))); //毫秒
                    album = null;
                    resolution = null;
                    if ("1".equals(type)) { //视频
                        resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                    } else { //音频
                        album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                    }
                    if (WifiInfoLibHelper.DEBUG)
                        Log.v("DlnaInstance---data", "id:" + id + ", title:" + title + ", creator:" + creator + ", filePath:" + filePath + ", mimeType:" + mimeType);
                    if ("2".equals(type)) { //音频
                        Res albumArt = null;
                        // A resource is created only when the MIME type has a slash: "audio/mpeg"
                        // is split into "audio" and "mpeg", the size is kept and the id string is
                        // used as its value.
                        if (mimeType != null && WifiInfoLibHelper.getInstance() != null && mimeType.contains("/")) {
                            albumArt = new Res(new MimeType(mimeType.substring(0, mimeType.indexOf('/')), mimeType.substring(mimeType.indexOf('/') + 1)), Long.valueOf(size), id);
                            albumArt.setDuration(duration);
                        }
                        long artistId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
                        long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                        // "2" is the parent id of the audio container created above.
                        MusicTrack musicTrack = new MusicTrack(id, "2", title, creator, album, artistId, albumId, albumArt);  //"2"音乐的ParentID
                        mediaItems.addItem(musicTrack);
                        mediaItems.setChildCount(mediaItems.getChildCount() + 1);
                        // The node keeps the file path along with the item, keyed by the prefixed
                        // id.
                        ContentTree.addNode(id, new ContentNode(id, musicTrack, filePath));
                    } else { //创建本地的视频
                        Res res = null;
                        if (mimeType != null && WifiInfoLibHelper.getInstance() != null && mimeType.contains("/")) {
                            res = new Res(new MimeType(mimeType.substring(0, mimeType.indexOf('/')), mimeType.substring(mimeType.indexOf('/') + 1)), Long.valueOf(size), id);
                            res.setDuration(duration);
                            res.setResolution(resolution);
                        }
                        // "1" is the parent id of the video container created above.
                        VideoItem videoItem = new VideoItem(id, "1", title, creator, res);
                        mediaItems.addItem(videoItem);
                        mediaItems.setChildCount(mediaItems.getChildCount() + 1);
                        ContentTree.addNode(id, new ContentNode(id, videoItem, filePath));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Truncates to whole seconds: 125999 ms becomes 125 s, then "00:02:05".
     */
    private String formatMillis(long millis) { //毫秒 转 HH:mm:ss
        long seconds = millis / 1000;
        return formatTime(seconds);
    }
    /**
     * Example: 3725 s gives 1 h, 2 min, 5 s, which is "01:02:05"; hours are not capped, so 360000
     * s gives "100:00:00".
     */
    private String formatTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long remainingSeconds = seconds % 60;

        return (hours < 10 ? "0" : "") + hours + ":" +
                (minutes < 10 ? "0" : "") + minutes + ":" +
                (remainingSeconds < 10 ? "0" : "") + remainingSeconds;
    }

    /**
     * Codes 1 and 87 restart the local player and the position polling, code 17 shows the
     * play-error toast and stops polling, and codes 4, 5, 7 and 40 do nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisplayControlActivityEvent event) {
        Log.e(logTag, "1905 DisplayControlActivityEvent event.getCode()=" + event.getCode());
        switch (event.getCode()) {
            case 1:
            {
                restartPlayer();
                break;
            }
            case 4:
                break;
            case 5:
                break;
            case 17:
                CustomToast.showToast(this, R.string.tv_play_error);
                cancelTimer();
                break;
            case 7:
                break;
            case 87:
            {
                restartPlayer();
                break;
            }

            case 40:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(VideoListActivityEvent event) {
        switch (event.getCode()) {
            case 1:
                if (WifiInfoLibHelper.DEBUG)
                    Log.d(logTag, "播放成功");
                break;
            case 2:
                WifiInfoLibHelper.currentItem = null;
                if (UpnpManager.controller != null) {
                    UpnpManager.controller.stop();
                }
                if (WifiInfoLibHelper.DEBUG)
                    Log.d(logTag, "播放失败");
                break;
            case 20:
                // Code 20 steps back, wrapping from index 0 to the last video.
                if (WifiInfoLibHelper.videoIndex == 0) {
                    WifiInfoLibHelper.videoIndex = WifiInfoLibHelper.videoList.size() - 1;
                    WifiInfoLibHelper.currentItem = WifiInfoLibHelper.videoList.get(WifiInfoLibHelper.videoIndex);
                    playVideo();
                } else {
                    WifiInfoLibHelper.videoIndex = WifiInfoLibHelper.videoIndex - 1;
                    WifiInfoLibHelper.currentItem = WifiInfoLibHelper.videoList.get(WifiInfoLibHelper.videoIndex);
                    playVideo();
                }
                break;
            case 21:
                // Code 21 steps forward with wraparound: with 3 videos, index 2 goes to 0.
                if (WifiInfoLibHelper.videoIndex == WifiInfoLibHelper.videoList.size() - 1) {
                    WifiInfoLibHelper.videoIndex = 0;
                    WifiInfoLibHelper.currentItem = WifiInfoLibHelper.videoList.get(WifiInfoLibHelper.videoIndex);
                    playVideo();
                } else {
                    WifiInfoLibHelper.videoIndex = WifiInfoLibHelper.videoIndex + 1;
                    WifiInfoLibHelper.currentItem = WifiInfoLibHelper.videoList.get(WifiInfoLibHelper.videoIndex);
                    playVideo();
                }
                break;
            case 22:
            // Codes 22 and 28 replay the current index without a range check; an invalid index
            // throws inside this handler.
            case 28:
                WifiInfoLibHelper.currentItem = WifiInfoLibHelper.videoList.get(WifiInfoLibHelper.videoIndex);
                playVideo();
                break;
            case 8:
                CustomToast.showToast(this, R.string.unsupported_media_type);
                if (WifiInfoLibHelper.DEBUG)
                    Log.d(logTag, "播放失败,不支持的媒体格式");
                break;
            case 86:
                // Code 86 sends the last video URL and DIDL metadata to a standard device again,
                // with type 3.
                if (isStandardDevice()) {  //标准设备 发didl 再次播放
                    UpnpManager.controller.setMedia(mediaUrl, didlMetadata, 3, false);
                    UpnpManager.controller.handler.sendEmptyMessage(27);
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshHomeActivityEvent event) {
        if (event.getCode() == 50 || event.getCode() == 49) {
            initCast();  //重新初始化google Cast
        }
    }


}
