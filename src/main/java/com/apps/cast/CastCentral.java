/*
 * Coordinates casting to one chosen receiver, routing each playback command either to the Google
 * Cast session (CastManager, RemoteMediaClient) or to DLNAInstance, according to the isGoogleCast
 * flag set when a device is chosen. restore starts the DLNA service and the debounced device-list
 * listeners. playMusic binds a device, playList or playItem fills the playlist and sends one item,
 * and release tears everything down. After audio or video is sent, a one-second DLNA poll or a
 * Cast progress listener reports status and advances the playlist near each track's end according
 * to the play mode. Listener callbacks and slow work run on one background executor, while timers
 * run on the main-thread handler.
 */
package com.apps.cast;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.apps.cast.event.AudioItem;
import com.apps.cast.event.ImageItem2;
import com.apps.cast.event.MediaItem;
import com.apps.cast.event.VideoItem2;
import com.apps.cast.receiver.WifiStateReceiver;
import com.apps.cast.util.AlbumArtSaver;
import com.apps.cast.util.NotificationHelper;
import com.apps.googlecast.CastManager;
import com.apps.moka.dlna.DLNAInstance;
import com.apps.moka.dlna.bean.ContentNode;
import com.apps.moka.dlna.bean.ContentTree;
import com.apps.moka.dlna.callback.CastCallback;
import com.apps.base.utils.TimeUtils;
import androidx.core.content.ContextCompat;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import base.app.event.mirror.MirrorEvent;
import cast.lib.core.DeviceCache;
import cast.lib.core.bean.CastDevice2;
import cast.lib.core.event.CommandEvent;
import cast.lib.core.listener.DeviceChangeEvent;
import cast.lib.core.listener.DeviceUpdateListener;
import cast.lib.core.listener.PlayStatusListener;
import cast.lib.core.state.TransportState;
import app.logging.Logger;

/**
 * Lazily created singleton that holds one mutable casting session. play, seekTo, the volume
 * methods, playList, playItem and track moves do nothing, or report onSendDataFailure, while
 * isConnected is false.
 */
public class CastCentral implements DlnaCastController {

    private static final String TAG = "CastCentral";

    /**
     * Both are empty until a device is chosen and again after resetState. DeviceListUpdater
     * matches device lists against deviceId, and onNetworkLost acts only when deviceName is
     * non-empty.
     */
    private String deviceId = "";
    private String deviceName = "";
    /**
     * Chooses the backend for every playback call. It is copied from the chosen device's own flag,
     * so it can be true even when Play services are unavailable and the device was bound through
     * the DLNA path instead.
     */
    private boolean isGoogleCast = false;
    private boolean isReady = true;
    /**
     * Set to true as soon as a device is chosen, before the backend reports a connection, and
     * cleared only by resetState; disconnect on its own leaves it true.
     */
    private boolean isConnected = false;
    private PlayStatusListener playStatusListener;
    private DeviceUpdateListener dlnaDeviceListener;
    private DeviceUpdateListener googleCastListener;
    private RemoteMediaClient.ProgressListener progressListener;
    /**
     * Number of two-second reconnect checks that playItem2 makes for a Google Cast item before it
     * reports failure. With 10, the first check runs at 2 s and the last at 20 s.
     */
    private int retryLimit = 10;
    /**
     * Outside RANDOM mode this is a playlist index. In RANDOM mode it is a position in
     * shuffleOrder, and getCurrentIndex and moveTrack map it through shuffleOrder to a playlist
     * index.
     */
    private int currentIndex;
    /**
     * Time of the last accepted moveTrack call in epoch milliseconds; moves that come less than 2
     * s later are dropped.
     */
    private long lastNextTime=0;
    private DlnaCastController.PlayMode loopMode = PlayMode.LIST_LOOP;
    private ExecutorService executor;
    private Handler handler;
    /**
     * Throttle timestamp shared by volumeUp and volumeDown.
     */
    private long lastVolumeTime=0;
    /**
     * Semicolon-terminated list of media-server image URLs that playList builds for DLNA image
     * lists; it is sent with each image item in place of the artist.
     */
    private String mediaUrls="";
    /**
     * Holds the IP address for DLNA devices but the device id for Google Cast devices, as passed
     * to setDeviceIp.
     */
    private String deviceIp =null;
    /**
     * Quiet period in milliseconds before a device-list update is checked. Each newer update
     * restarts the wait, so only the last list of a burst is examined.
     */
    private int listenerDelay=3*1000;
    private WifiStateReceiver networkReceiver;
    private ArrayList<MediaItem> playlist = new ArrayList<>();
    private ArrayList<Integer> shuffleOrder = new ArrayList<>();
    /**
     * Passed to every DLNA status request. startPlayStatusPolling sets it to true, and the first
     * PLAYING report clears it.
     */
    private boolean waitingForPlay =true;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile CastCentral instance;
    /**
     * errorCount is shared by statusPollTask and the DLNA status listener. The listener resets it
     * after each parsed report and ends playback once it reaches 30, while the poll task stops
     * rescheduling once it passes 30. stoppedCount counts consecutive STOPPED or NO_MEDIA_PRESENT
     * reports.
     */
    private int errorCount =0;
    private int stoppedCount =0;
    /**
     * Null until the first addPlayStatusListener call. resetState clears it and sets it to null,
     * so listeners must be added again after playMusic or onNetworkLost.
     */
    private List<PlayStatusListener> playStatusListeners;
    /**
     * Latch that lets one end-of-track detection in the DLNA listener advance the playlist only
     * once. It is cleared when a later report shows a position away from the end.
     */
    boolean trackEnded = false;
    /**
     * One reusable Runnable each; notifyMessage and notifyPlayStatus fill its fields and queue it
     * on the executor.
     */
    private MessageNotifier messageNotifier;
    private PlayStatusNotifier playStatusNotifier;



    private CastCentral(){
        // The single-thread executor runs shuffling, album-art saving, image URL building and
        // listener notification one task at a time, in submission order. The handler uses the main
        // looper, so status polling, Cast reconnect retries and debounced device-list checks all
        // run on the main thread.
        this.executor= Executors.newSingleThreadExecutor();
        this.handler= new Handler( Looper.getMainLooper());
        this.messageNotifier = new MessageNotifier();
        this.playStatusNotifier = new PlayStatusNotifier();
    }
    /**
     * 停止播放状态轮询
     * <p>
     * 取消当前设备的播放状态监听器和定时轮询
     */
    private void stopPlayStatusPolling() {
        // Unregistering the listener stops replies to earlier requests from being handled, and
        // removing the task cancels the next scheduled poll. startPlayStatusPolling calls this
        // first so that a restart does not leave an earlier poll scheduled.
        if (DLNAInstance.getContext() != null) {
            DLNAInstance.getInstance(DLNAInstance.getContext()).removePlayStatusListener(playStatusListener);
        }
        handler.removeCallbacks(statusPollTask);

    }

    /**
     * 停止进度更新监听器
     * <p>
     * 移除Google Cast设备的播放进度监听器，确保在断开连接时正确清理资源
     */
    private void stopProgressUpdates() {
        // Acts only while isConnected. The listener is removed from the client only when a Cast
        // session is still connected, but progressListener is cleared either way, so the next
        // startProgressUpdates creates a new one.
        if(isConnected){
            if (isGoogleCast&&progressListener !=null&&isGoogleCastConnected()&& CastManager.getInstance().getCurrentSession() != null && CastManager.getInstance().getCurrentSession().isConnected()) {
                RemoteMediaClient remoteMediaClient= CastManager.getInstance().getCurrentSession().getRemoteMediaClient();
                if(remoteMediaClient!=null){
                    remoteMediaClient.removeProgressListener(progressListener);
                }

            }
            progressListener =null;
        }

    }

    /**
     * 结束播放流程
     * <p>
     * 发送播放停止事件，停止进度更新和播放状态轮询，确保播放资源被正确释放
     */
    private void endPlayback() {
        // 发送投屏停止事件
        EventBus.getDefault().post(new MirrorEvent(92));
        // Stops both tracking paths regardless of device type. It does not clear isConnected or
        // the playlist, so the session stays usable for the next playItem.
        stopProgressUpdates();
        stopPlayStatusPolling();
    }

    /**
     * 重置会话状态
     * <p>
     * 清空设备缓存并重置播放控制器状态，确保播放状态的一致性
     */
    private void resetSession(){
        // After this, getSearchResults returns an empty list until discovery fills DeviceCache
        // again; resetState then drops all session state.
        DeviceCache.clearDevices();
        DeviceCache.clearRoutes();
        resetState();
    }
    /**
     * 清空播放状态监听器
     * <p>
     * 移除所有注册的播放状态监听器，确保在断开连接时不会触发不必要的回调
     */
    private void clearPlayStatusListeners() {
        // Sets the field to null rather than leaving an empty list, so addPlayStatusListener
        // creates a new synchronized list next time.
        if (playStatusListeners != null) {
            playStatusListeners.clear();
            playStatusListeners = null;
        }
    }
    /**
     * 检查Google Cast设备是否已连接
     * <p>
     * 仅在设备类型为Google Cast时检查连接状态
     *
     * @return boolean Google Cast设备是否已连接
     */
    private boolean isGoogleCastConnected() {
        try {
            // Returns false for DLNA sessions and whenever CastManager throws, so callers need no
            // try block of their own.
            return isGoogleCast && CastManager.getInstance().isConnected();
        } catch (Exception ignored) {
            return false;
        }
    }


    public static DlnaCastController getInstance(){
        // Double-checked locking: the unlocked check skips synchronization once the instance
        // exists, and the second check inside the lock stops two threads from each creating one.
        if(instance==null){
            synchronized(CastCentral.class) {
                if (instance==null){
                    instance=new CastCentral();
                }
            }
        }
        return instance;
    }
    /**
     * 随机打乱播放列表顺序
     * <p>
     * 生成一个不重复的随机播放顺序，当前播放项保持在原来的位置，
     * 使用同步锁确保在多线程环境下的数据一致性
     */
    private synchronized void shufflePlaylist() {
        synchronized (CastCentral.class) {
            // Builds a permutation of all playlist indices in which the value currentIndex sits at
            // position currentIndex, so the playing item keeps its place. Example: with 4 items
            // and currentIndex 2, the loop may produce [3, 0, 1] from the other indices, and the
            // final insert gives [3, 0, 2, 1].
            ArrayList<Integer> indices = new ArrayList<>();
            ArrayList<MediaItem> list = getPlayList();
            for (int i = 0; i < list.size(); i++) {
                indices.add(i);
            }
            // The order is cleared before the empty check, so an empty playlist leaves an empty
            // order.
            getShuffleOrder().clear();
            if (indices.isEmpty()) {
                return;
            }
            Random random = new Random();
            do {
                int randomIndex = Math.abs(random.nextInt(indices.size()));
                // The current index is left out here and inserted at its own position after the
                // loop. Each pick is removed from indices, so the loop makes exactly one pass over
                // all of them.
                if (indices.get(randomIndex) != currentIndex) {
                    shuffleOrder.add(indices.get(randomIndex));
                }
                indices.remove(randomIndex);
                if (indices.size() <= 0) {
                    break;
                }
            } while (true);
            // Requires currentIndex to be a valid playlist index, because ArrayList.add(index,
            // element) throws IndexOutOfBoundsException when the position is past the end of the
            // list.
            shuffleOrder.add(currentIndex, currentIndex);
        }
    }


    /**
     * 定时任务，定期轮询播放状态
     * <p>
     * 当错误次数未超过30时，请求DLNA设备播放状态，并在1秒后再次执行
     * <p>
     * 如果错误次数超过30，则停止轮询并清理相关资源
     */
    private Runnable statusPollTask = new Runnable() {
        public void run() {
            try {
                // Each run asks the DLNA device for its status and reschedules itself one second
                // later; the answer arrives asynchronously in playStatusListener. Once errorCount
                // exceeds 30, it calls endPlayback instead, which also removes this task.
                if (errorCount<=30) {
                        Logger.log(TAG, "TimerTask" + new SimpleDateFormat("HH:mm:ss").format(new Date()) + "执行");
                        try {

                            if(DLNAInstance.getContext()!=null){
                                // Exceptions from the request are logged and swallowed here, so
                                // they never count toward errorCount.
                                DLNAInstance.getInstance(DLNAInstance.getContext()).getPlayStatus(waitingForPlay);
                            }

                        }catch (Exception e){
                            Logger.log(TAG, "捕捉到获取信息的空指针异常了");
                        }

                    handler.postDelayed(this, 1000);//每隔1s执行
                } else {

                    endPlayback();
                }
            }catch (Exception e){
                // Failures outside the inner try count toward the limit, and polling continues one
                // second later.
                errorCount++;
                handler.postDelayed(this, 1000);//每隔1s执行
            }

        }
    };





    /**
     * 启动播放状态轮询
     * <p>
     * 停止之前的播放状态轮询，重置错误计数和停止计数，创建或重用播放状态监听器
     * <p>
     * 设置播放状态变化的回调处理，包括播放时长和进度更新，以及播放状态的变更
     * <p>
     * 实现错误处理机制，当连续错误超过阈值时停止播放并断开设备
     * <p>
     * 将播放状态监听器添加到DLNA设备上，并标记等待播放开始
     * <p>
     * 启动状态轮询任务
     */
    private void startPlayStatusPolling() {
        // Restarts DLNA tracking for a newly sent item: any earlier poll is cancelled, and both
        // counters start from zero.
        stopPlayStatusPolling();
        stoppedCount =0;errorCount=0;
        // The listener is built once and reused for every later track and device, because it reads
        // only the controller's current fields.
        if (playStatusListener == null) {
            playStatusListener = new PlayStatusListener() {
                @Override
                public void onPlayStatusChanged(String TrackDuration, String RelTime, TransportState playstate) {
                    Logger.debug(playstate+"      TrackDuration="+TrackDuration+"    RelTime="+RelTime);
                    notifyPlayStatus(TrackDuration, RelTime, playstate);
                    // The first PLAYING report ends the startup phase signalled by waitingForPlay.
                    // A PLAY_ERROR stops tracking, but the report is still counted and parsed
                    // below.
                    if (playstate == TransportState.PLAYING) {
                        waitingForPlay = false;
                    }
                    if (playstate==TransportState.PLAY_ERROR){
                        endPlayback();
                    }
                    // 处理停止时的逻辑
                    if (playstate == TransportState.STOPPED || playstate == TransportState.NO_MEDIA_PRESENT) {
                        // Counts consecutive stop-like reports; any other state resets the count.
                        // With one report per one-second poll, more than 30 in a row ends tracking
                        // after roughly half a minute.
                        stoppedCount++;
                    } else {
                        stoppedCount = 0;
                    }

                    // 当有多次停止状态时，认为播放结束
                    if (stoppedCount > 30) {
                        endPlayback();
                        return;
                    }


                    try {
                        String unit = TrackDuration;

                        // 时间格式处理，确保HH部分为两位
                        int count = TrackDuration.split(":").length;
                        // Pads a one-digit hour so that TimeUtils.toSeconds receives HH:MM:SS. For
                        // example, "1:02:03" has three parts and length 7, so it becomes
                        // "01:02:03"; strings of any other shape pass unchanged.
                        if (count==3&&TrackDuration.length()==7){
                            unit = "0" + TrackDuration; // 如果是3段格式且长度为7（H只有一位），补上0
                        }

                        String unit_pos = RelTime;
                        int count_pos = RelTime.split(":").length;
                        if (count_pos==3&&RelTime.length()==7){
                            unit_pos = "0" + RelTime; // 如果是3段格式且长度为7（H只有一位），补上0
                        }

                        // Duration and position as whole seconds. A zero for either one disables
                        // both the latch reset and the end detection below.
                        int realTime = TimeUtils.toSeconds(unit);
                        int realTime_pos=TimeUtils.toSeconds(unit_pos);
                        // A non-zero position more than one second from the end re-arms the latch,
                        // so the next track can be detected once it reaches its own end.
                        if (realTime_pos!=0&&realTime!=0&&realTime_pos!=realTime-1&&realTime_pos!=realTime){
                            trackEnded=false;
                        }
                        // 检测播放是否结束
                        if ((realTime_pos!=0&&realTime!=0)&&(realTime_pos == realTime - 1 || realTime_pos == realTime)&&!trackEnded) {
                            // The end is detected when the position equals the duration or one
                            // second before it. Example: duration "0:03:20" gives 200 s, so a
                            // RelTime of 199 or 200 triggers one advance; in SINGLE_LOOP mode the
                            // current item is sent again instead of moving on.
                            trackEnded=true;
                            if(DLNAInstance.getContext()!=null)playNextInMode(DLNAInstance.getContext(),getPlayMode()==PlayMode.SINGLE_LOOP);

                        }

                        // A report parsed without an exception clears the count, so only 30
                        // consecutive bad reports end playback.
                        errorCount = 0;
                    } catch (Exception e) {
                        // 错误计数递增
                        errorCount++;
                        if(errorCount>=30){
                            errorCount=0;
                            endPlayback();
                        }
                    }

                }



                @Override
                public void onError(String e) {
                    // Each error is counted and forwarded to the registered listeners. At 30
                    // errors since the last parsed report, the count is reset, tracking stops and
                    // the session is torn down through onNetworkLost.
                    errorCount++;
                    notifyMessage(e);
                    if(errorCount>=30){
                        errorCount=0;
                        endPlayback();
                        onNetworkLost(DLNAInstance.getContext());
                    }

                }


            };
        }
        // The listener is registered before the first poll is posted so that the first reply is
        // handled, and waitingForPlay is true for the first requests of the new item.
        DLNAInstance.getInstance(DLNAInstance.getContext()).addPlayStatusListener(playStatusListener);
        waitingForPlay = true;
        handler.post(statusPollTask);

    }


    /**
     * 启动进度更新监听器
     * <p>
     * 注册一个进度监听器到Google Cast设备，定期查询播放进度并处理播放结束逻辑
     * <p>
     * 进度更新时，发送播放状态变化通知，并在播放结束时触发下一首歌曲播放逻辑
     */
    private void startProgressUpdates() {
        // Replaces any previous Cast progress listener with a new one that reports every second.
        // Nothing happens when no Cast session is connected, and exceptions are only logged.
        try {
            // 检查Google Cast会话是否已连接
            if (CastManager.getInstance().getCurrentSession() != null && CastManager.getInstance().getCurrentSession().isConnected()) {
                RemoteMediaClient remoteMediaClient = CastManager.getInstance().getCurrentSession().getRemoteMediaClient();

                // 移除之前的监听器，避免重复添加
                if (progressListener != null && remoteMediaClient != null) {
                    remoteMediaClient.removeProgressListener(progressListener);
                    progressListener = null;
                }

                // 如果没有进度监听器，创建并添加一个新的进度监听器
                if (progressListener == null && remoteMediaClient != null) {
                    // Captures remoteMediaClient from this call, so the listener queries that
                    // client's pause state for its whole lifetime.
                    progressListener = new RemoteMediaClient.ProgressListener() {
                        @Override
                        public void onProgressUpdated(long progressMs, long durationMs) {
                            try {
                                // 格式化当前进度和总时长
                                String RelTime = TimeUtils.formatDuration(progressMs);
                                // Paused or playing is read from remoteMediaClient.isPaused. When
                                // 1000 ms or less remain of a non-zero duration, the next item is
                                // requested; for example, progress 179200 of 180000 leaves 800 ms.
                                // No latch is kept here, so repeated updates near the end are held
                                // back only by the 2 s gate in moveTrack.
                                String TrackDuration = TimeUtils.formatDuration(durationMs);

                                // 根据暂停状态确定播放状态
                                TransportState playstate = remoteMediaClient.isPaused() ? TransportState.PAUSED_PLAYBACK : TransportState.PLAYING;

                                // 通知播放状态变化
                                notifyPlayStatus(TrackDuration, RelTime, playstate);

                                // 检查是否接近播放结束且当前有媒体播放
                                if (durationMs - progressMs <= 1000 && durationMs != 0) {
                                    // 如果播放模式为单曲循环，则播放下一个（即重新播放当前）
                                    if(DLNAInstance.getContext()!=null)playNextInMode(DLNAInstance.getContext(),getPlayMode()== PlayMode.SINGLE_LOOP);
                                }
                            } catch (Exception ex) {
                                // 显示错误信息
                                notifyMessage(ex.getMessage());
                            }
                        }
                    };

                    // 添加进度监听器，每隔1秒更新一次进度
                    remoteMediaClient.addProgressListener(progressListener, 1000);
                }
            }
        } catch (Exception e) {
            // 捕获并记录异常
            Logger.log(TAG, "stop googleCast error");
        }
    }


    /**
     * 开始播放进度跟踪
     * <p>
     * 发送投屏开始事件，并根据当前播放设备类型选择合适的进度更新方式（Google Cast或DLNA）
     */
    private void startProgressTracking() {
        // 发送投屏开始事件
        EventBus.getDefault().post(new MirrorEvent(91));

        // 根据当前播放设备类型选择相应的进度更新方式
        if (isGoogleCast) {
            // Only one tracker is started here and the other is left as it is; endPlayback is what
            // stops both.
            startProgressUpdates();
        } else {
            startPlayStatusPolling();
        }
    }


    /**
     * Registers the listener with CastManager only when a DLNA context exists and Play services
     * are available, and with the DLNA stack whenever a DLNA context exists.
     * removeDeviceUpdateListener undoes both under the same checks.
     */
    @Override
    public void addDeviceUpdateListener(DeviceUpdateListener listener) {
       if(DLNAInstance.getContext()!=null&& isGoogleCastDevice(DLNAInstance.getContext()))CastManager.getInstance().addListener(listener);
       if(DLNAInstance.getContext()!=null)DLNAInstance.getInstance(DLNAInstance.getContext()).addDeviceUpdateListener(listener);
    }

    /**
     * Lazily creates a synchronized list. Duplicates are rejected through contains, which relies
     * on the listener's equals, and null is rejected after that check.
     */
    @Override
    public void addPlayStatusListener(PlayStatusListener listener) {
        if (playStatusListeners == null) playStatusListeners = Collections.synchronizedList(new ArrayList<>());
        // 如果重复，不要添加
        if (playStatusListeners.contains(listener)) {
            return;
        }
        if(listener==null)return;
        playStatusListeners.add(listener);
    }
    /**
     * Google Cast: pause is issued on the session's RemoteMediaClient and onPauseSuccess is
     * reported at once, without waiting for the receiver's result; with no connected session, no
     * callback runs. Other devices go to DLNAInstance, which takes the callback. Unlike play, this
     * method does not check isConnected.
     */
    @Override
    public void pause(CastCallback callBack) {
        if(isGoogleCast){
            if (CastManager.getInstance().getCurrentSession() != null && CastManager.getInstance().getCurrentSession().isConnected()) {

                RemoteMediaClient remoteMediaClient = CastManager.getInstance().getCurrentSession().getRemoteMediaClient();
                if (remoteMediaClient == null) {
                    callBack.onPauseFailure("");
                    return;
                }else{
                    remoteMediaClient.pause();
                    callBack.onPauseSuccess();
                }


            }


        }else{

            DLNAInstance.getInstance(DLNAInstance.getContext()).pause(callBack);

        }
    }



    /**
     * Same routing as pause, but only while isConnected. onPlaySuccess is reported as soon as
     * play() is issued.
     */
    @Override
    public void play(CastCallback callBack) {
        if(isConnected){
            if(isGoogleCast){
                if (CastManager.getInstance().getCurrentSession() != null && CastManager.getInstance().getCurrentSession().isConnected()) {

                    RemoteMediaClient remoteMediaClient = CastManager.getInstance().getCurrentSession().getRemoteMediaClient();
                    if (remoteMediaClient == null) {
                        callBack.onPlayFailure("");
                        return;
                    }else{
                        remoteMediaClient.play();
                        callBack.onPlaySuccess();
                    }

                }

            }else{
                DLNAInstance.getInstance(DLNAInstance.getContext()).play(callBack);
            }
        }

    }

    @Override
    public void removeDeviceUpdateListener(DeviceUpdateListener listener) {
        if(DLNAInstance.getContext()!=null&& isGoogleCastDevice(DLNAInstance.getContext()))CastManager.getInstance().removeListener(listener);
        if(DLNAInstance.getContext()!=null)DLNAInstance.getInstance(DLNAInstance.getContext()).removeDeviceUpdateListener(listener);
    }

    /**
     * Null or unknown listeners are ignored.
     */
    @Override
    public void removePlayStatusListener(PlayStatusListener listener) {
        if (playStatusListeners != null&&listener!=null) playStatusListeners.remove(listener);
    }



    /**
     * Returns the controller to its unconnected defaults: device fields, playlist, shuffle order
     * and play-status listeners are cleared, and the index goes back to 0. The play mode,
     * device-update listeners, executor and handler are kept.
     */
    private void resetState(){
        deviceId = "";
        deviceName = "";
        isGoogleCast = false;
        isReady = true;
        isConnected = false;
        deviceIp =null;
        getPlayList().clear();
        getShuffleOrder().clear();
        clearPlayStatusListeners();
        currentIndex = 0;
    }


    @Override
    public boolean isReady() {
        return this.isReady;
    }
    /**
     * In RANDOM mode the position is mapped to a playlist index; for example, shuffleOrder [3, 0,
     * 2, 1] with currentIndex 1 gives 0. A position past the end of the shuffle order, including
     * an order the executor has not built yet, gives 0.
     */
    @Override
    public int getCurrentIndex(){
        if(loopMode==PlayMode.RANDOM){
            ArrayList<Integer> shuffleOrder=getShuffleOrder();
            return currentIndex<shuffleOrder.size()?shuffleOrder.get(currentIndex):0;
        }else{
            return  this.currentIndex;
        }
    }

    /**
     * Order of teardown: detach the device listeners, stop the DLNA service and unregister the
     * network receiver, release CastManager for a Google Cast session, stop LongLiveService, then
     * clear the caches and session state. The receiver is unregistered only if restore registered
     * it.
     */
    @Override
    public void release() {
        if(dlnaDeviceListener !=null)removeDeviceUpdateListener(dlnaDeviceListener);
        if(googleCastListener !=null)removeDeviceUpdateListener(googleCastListener);
        if(DLNAInstance.getContext()!=null){
            DLNAInstance.getInstance(DLNAInstance.getContext()).stopDLNAService(null);
            if(networkReceiver !=null){
                DLNAInstance.getContext().unregisterReceiver(networkReceiver);
                networkReceiver =null;
            }

        }
        if(DLNAInstance.getContext()!=null){
            if(isGoogleCast&&isGoogleCastDevice(DLNAInstance.getContext()))CastManager.getInstance().release();
            DLNAInstance.getContext().stopService(new Intent( DLNAInstance.getContext(), LongLiveService.class));
        }
        resetSession();
    }



    /**
     * Setup entry point. The network receiver is registered only while the field is null, the DLNA
     * service is started with a callback that does nothing, the default album art is written on
     * the executor, and CastManager is created only when Play services are available.
     */
    @Override
    public void restore(Context context) {
        if (networkReceiver==null){
            networkReceiver =new WifiStateReceiver();
            IntentFilter filter=new IntentFilter();
            filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
            filter.addAction("android.net.ethernet.STATE_CHANGE");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.wifi.STATE_CHANGE");
            filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            // Exported: these are system broadcasts, and from API 34 the flag must be given.
            ContextCompat.registerReceiver(context, networkReceiver, filter, ContextCompat.RECEIVER_EXPORTED);//注册广播接收者
        }
        DLNAInstance.getInstance(context).startDLNAService(new CastCallback(){});
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AlbumArtSaver.saveDefaultAlbumArt(context, DrawableResources.music_album_bg);
            }
        });
        if(isGoogleCastDevice(context))CastManager.getInstance(context);
        // Each device source gets its own DeviceListUpdater, so their debounce timers are
        // independent. The updater with the phase flag set to true serves the DLNA device
        // listener, and the one with false serves CastManager.
        if (dlnaDeviceListener ==null){
            final DeviceListUpdater deviceListUpdater=new DeviceListUpdater();
            deviceListUpdater.setGoogleCastPhase(true);
            dlnaDeviceListener = new DeviceUpdateListener() {
                @Override
                public void onDevicesUpdated(ArrayList<CastDevice2> deviceList) {
                    // Cancels the pending check and reposts it with the newest list, so the check
                    // runs listenerDelay after the last update.
                    handler.removeCallbacks(deviceListUpdater);
                    deviceListUpdater.setDeviceList(deviceList);
                    handler.postDelayed(deviceListUpdater,listenerDelay);
                }
            };
            if(DLNAInstance.getContext()!=null&&isGoogleCastDevice(DLNAInstance.getContext()))DLNAInstance.getInstance(DLNAInstance.getContext()).addDeviceUpdateListener(dlnaDeviceListener);
        }
        if (googleCastListener ==null){
            final DeviceListUpdater deviceListUpdater=new DeviceListUpdater();
            deviceListUpdater.setGoogleCastPhase(false);
            googleCastListener = new DeviceUpdateListener() {
                @Override
                public void onDevicesUpdated(ArrayList<CastDevice2> deviceList) {
                    handler.removeCallbacks(deviceListUpdater);
                    deviceListUpdater.setDeviceList(deviceList);
                    handler.postDelayed(deviceListUpdater,listenerDelay);

                }
            };
            if(DLNAInstance.getContext()!=null&& isGoogleCastDevice(DLNAInstance.getContext()))CastManager.getInstance().addListener(googleCastListener);
        }
    }

    /**
     * Refreshes DLNA discovery and, when Play services are available, starts Cast route discovery.
     * Any exception is logged and ignored.
     */
    @Override
    public void bindContext(Context context) {
        try {
            DLNAInstance.getInstance(context).refreshDLNADevice();
            if(DLNAInstance.getContext()!=null&& isGoogleCastDevice(DLNAInstance.getContext()))CastManager.getInstance(context).startDiscovery();

        }catch (Exception ex){
            Logger.debug(ex.getMessage());
        }

    }

    /**
     * 断开连接方法
     * <p>
     * 尝试断开当前的投屏连接，并进行相应的清理工作
     *
     * @param context 上下文，用于获取CastManager实例
     */
    public void disconnect(Context context) {
        // While isConnected, this stops the receiver, resets the Cast routes for Google Cast
        // sessions and stops progress tracking. It leaves isConnected, the device fields and the
        // playlist set; playMusic and onNetworkLost follow it with resetState.
        try {
            // 仅在已连接状态下执行断开操作
            if (isConnected) {
                // 停止当前的投屏操作
                stopCasting();
                // 如果是Google Cast设备，初始化并重置CastManager的路由
                if (isGoogleCast) {
                    CastManager.getInstance(context).resetRoutes();
                }
                // 执行播放结束的清理工作
                endPlayback();
            }
        } catch (Exception e) {
            // 捕获并记录异常
            Logger.debug(e.getMessage());
        }
    }

    /**
     * Needs a DLNA context and a connection. Devices whose names start with one of the three
     * listed prefixes are sent the exit_all data message through DLNA, whatever their type; the
     * Latin prefixes are compared in upper case. All other devices get a Cast or DLNA stop.
     */
    @Override
    public void stopCasting() {
        if(DLNAInstance.getContext()!=null&&isConnected){
            // 实现停止投屏逻辑
            if(deviceName.toUpperCase().startsWith("FASTCAST")||deviceName.toUpperCase().startsWith("SPEED")||deviceName.startsWith("速投")){
                DLNAInstance.getInstance(DLNAInstance.getContext()).sendData("exit_all", "exit_all", null);
            }else{
                if(isGoogleCast)CastManager.getInstance().stopCasting();
                else DLNAInstance.getInstance(DLNAInstance.getContext()).stop(null);
            }

        }
    }

    /**
     * Never returns null. The returned list is the live playlist, so changes made by callers
     * affect playback.
     */
    @Override
    public ArrayList<MediaItem> getPlayList() {
        if (playlist==null){
            playlist=new ArrayList<>();
        }
        return this.playlist;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 获取搜索结果
     * <p>
     * 收集缓存中的设备信息，并将其转换为CastDevice2对象列表
     *
     * @return 返回搜索到的设备信息列表，如果没有找到设备，则返回空列表
     */
    @Override
    public ArrayList<CastDevice2> getSearchResults() {
        // 初始化用于存储设备信息的列表
        ArrayList<CastDevice2> searchResults = new ArrayList<>();

        // 遍历缓存中的设备映射，通过键获取设备信息，并收集成列表
        for (String udn : DeviceCache.getDeviceMap().keySet()) {
            // DLNA devices are listed before Cast routes, keys whose lookup yields null are
            // skipped, and a new list is built on each call.
            CastDevice2 device = DeviceCache.getDevice(udn);
            if (device != null) {
                searchResults.add(device);
            }
        }

        // 遍历缓存中的路由映射，通过键获取设备信息，并收集成列表
        for (String routeId : DeviceCache.getRouteMap().keySet()) {
            CastDevice2 device = DeviceCache.getRouteDevice(routeId);
            if (device != null) {
                searchResults.add(device);
            }
        }

        // 返回收集到的设备信息列表
        return searchResults;
    }

    @Override
    public boolean isGoogleCast() {
        return isGoogleCast;
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }
    @Override
    public String getDeviceIp() {
        return deviceIp;
    }


    /**
     * Acts only while connected and at most once per 500 ms, a window shared with volumeUp. Google
     * Cast steps the volume by -0.01. DLNA reads the current volume and passes it to setVolume
     * with 0 as the second argument, and both callbacks only call the defaults.
     */
    @Override
    public void volumeDown() {
        if(isConnected){
            long now=new Date().getTime();
            if(now-lastVolumeTime>500){
                lastVolumeTime=now;
                if(isGoogleCast){
                    if(isGoogleCastConnected())CastManager.getInstance().adjustVolume(-0.01);
                }else{

                    if(DLNAInstance.getContext()!=null)DLNAInstance.getInstance(DLNAInstance.getContext()).getVolume(new CastCallback(){
                        @Override
                        public void onGetVolumeSuccess(int value) {
                            DLNAInstance.getInstance(DLNAInstance.getContext()).setVolume(value,0,new CastCallback(){
                                @Override
                                public void onSetVolumeSuccess() {
                                    super.onSetVolumeSuccess();
                                }

                                @Override
                                public void onSetVolumeFailure(String msg) {
                                    super.onSetVolumeFailure(msg);
                                }
                            });
                        }

                        @Override
                        public void onGetVolumeFailure(String msg) {
                            super.onGetVolumeFailure(msg);
                        }
                    });

                }
            }
        }

    }



    /**
     * Never returns null. In RANDOM mode, entry i is the playlist index played at position i.
     */
    public ArrayList<Integer> getShuffleOrder() {
        if (shuffleOrder==null){
            shuffleOrder=new ArrayList<>();
        }
        return this.shuffleOrder;
    }

    /**
     * Only checks whether Google Play services report SUCCESS for the given context; it does not
     * look at any cast device. A null context or an exception from the check gives false.
     */
    @Override
    public boolean isGoogleCastDevice(Context mContext) {
        int isSupportGoogleCast ;
        if(mContext==null){
            Log.e("AppGlobalData","Context is NULL");
            return false;
        }
        try{
            isSupportGoogleCast = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
        }catch (Exception ex){
            Log.e("AppGlobalData",ex.getMessage()+"");
            return false;
        }

        return isSupportGoogleCast == ConnectionResult.SUCCESS;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Reads the name stored by saveLastDeviceName; a null context or any error gives an empty
     * string.
     */
    @Override
    public String getLastDeviceName(Context context) {
        if(context!=null){
            try{
                return context.getSharedPreferences("setting_share", Application.MODE_PRIVATE).getString("LastDeviceName", "");
            }catch (Exception ex){
                return "";
            }

        }else{
            return "";
        }
    }

    @Override
    public MediaItem getCurrentItem() {
        int state=getCurrentIndex();
        ArrayList<MediaItem> playlist=getPlayList();
        // getCurrentIndex may point past the end of the playlist, for example after it is cleared; null
        // is returned then.
        if(state<playlist.size()){
            return playlist.get(state);
        }else{
            return null;
        }
    }






    /**
     * 选择连接的设备
     * <p>
     * 更新设备状态，根据设备类型连接Google Cast或DLNA设备，
     * 启动服务或显示通知，并发送选择设备事件。
     *
     * @param device 要连接的设备，包含设备的详细信息和类型
     */
    private void selectDevice(final CastDevice2 device) {
        // Binds a device without clearing the playlist, which lets playItem2 re-select the cached
        // Google Cast device while keeping the queue. It does nothing when the DLNA context or the
        // device is null.
        Context context = DLNAInstance.getContext();
        if (context != null && device != null) {
            // 标记连接准备完成
            isReady = true;

            // 尝试获取并设置设备ID
            if (!TextUtils.isEmpty(device.getDeviceId())) {
                this.deviceId = device.getDeviceId();
            } else {
                this.deviceId = "";
            }

            // 尝试获取并设置设备名称
            if (!TextUtils.isEmpty(device.getDeviceName())) {
                this.deviceName = device.getDeviceName();
            } else {
                this.deviceName = "";
            }

            // 如果是Google Cast设备并且设备支持Google Cast，则初始化CastManager并连接到设备
            this.isGoogleCast = device.isGoogleCastDevice();
            // The session counts as connected before the backend connects; playItem2 waits for the
            // real Cast connection separately.
            this.isConnected = true;

            // A Google Cast device is connected through CastManager only when Play services are
            // available. Otherwise it is bound through DLNA using its IP.
            if (device.isGoogleCastDevice() && isGoogleCastDevice(context)) {
                CastManager.getInstance(context).connectDevice(device);
                // 设置为 google cast 设备IP
                setDeviceIp(device.getDeviceId());
            } else {
                setDeviceIp(device.getIp());
                // 否则，选择DLNA设备
                DLNAInstance.getInstance(context).selectDLNADevice(device.getDeviceId(), null);
            }

            // 检查LongLiveService是否已经运行，如果没有则启动，否则显示通知
            if (!NotificationHelper.isServiceRunning(context, "com.apps.cast.LongLiveService")) {
                // Starts LongLiveService if it is not running; otherwise only the notification is
                // refreshed.
                startLongLiveService(context);
            } else {
                NotificationHelper.showNotification(context);
            }

            // 保存所选设备的名称到共享偏好设置中
            saveLastDeviceName(context, device.getDeviceName());

            // 通过事件总线发送选择设备事件
            EventBus.getDefault().post(new CommandEvent(85));
        }
    }

    /**
     * Manual next: it always moves, ignores SINGLE_LOOP, and is subject to the 2 s gate in
     * moveTrack.
     */
    @Override
    public void playNextTrack(final Context context) {
        moveTrack(context, true, false);
    }


    /**
     * 启动LongLiveService
     * @param context 应用上下文，用于启动服务
     *
     * 此方法检查LongLiveService是否已在运行，如果没有，则尝试启动它
     */
    private void startLongLiveService(Context context) {
        // 检查服务是否已在运行
        if (!NotificationHelper.isServiceRunning(context, "com.apps.cast.LongLiveService")) {
            // 记录服务启动信息日志
            Logger.log(TAG,"startLongLiveService ");
            // Repeats the caller's service check, so this method can also be called on its own.
            // Both SDK branches call startService, and any exception is logged and swallowed.
            try {
                // 创建启动服务的Intent
                Intent intent = new Intent(context, LongLiveService.class);
                // 两个版本分支均使用startService启动
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 安卓8.0及以上
                    context.startService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception e) {
                // 打印启动服务时出现的异常
                Logger.log(TAG,e.getMessage());
            }
        }
    }

    @Override
    public PlayMode getPlayMode() {
        return loopMode;
    }
    /**
     * 保存最后设备名称到SharedPreferences
     *
     * @param context 上下文，用于访问SharedPreferences
     * @param deviceName 最后选择的设备名称
     */
    public void saveLastDeviceName(Context context, String deviceName) {
        // 确保上下文不为空
        if (context != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            try {
                // 打开或创建名为"setting_share"的SharedPreferences
                SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
                // 获取编辑器
                SharedPreferences.Editor editor = preferences.edit();
                // 保存设备名称
                editor.putString("LastDeviceName", deviceName);
                // 应用修改
                editor.apply();
            } catch (Exception e) {
                // 记录异常信息
                Logger.debug(e.getMessage());
            }
        }
    }

    /**
     * 播放音乐设备选择方法
     * 根据设备类型（ GoogleCast或DLNA ）初始化相应的播放设备，并设置设备状态
     *
     * @param context 上下文，用于获取应用环境和服务
     * @param device  用户选择的设备对象，包含设备的基本信息
     */
    @Override
    public void playMusic(Context context, CastDevice2 device) {
        // Full device switch. disconnect stops the old receiver while the old device fields are
        // still set, then resetState clears the playlist, shuffle order and play-status listeners
        // before the new device is bound. A null device or any other exception is only logged.
        try {
            // 断开之前的连接
            disconnect(context);
            // 重置播放设备状态
            resetState();

            // 设置设备ID，如果设备ID为空，则设置为空字符串
            if (!TextUtils.isEmpty(device.getDeviceId())) {
                this.deviceId = device.getDeviceId();
            } else {
                this.deviceId = "";
            }

            // 设置设备名称，如果设备名称为空，则设置为空字符串
            if (!TextUtils.isEmpty(device.getDeviceName())) {
                this.deviceName = device.getDeviceName();
            } else {
                this.deviceName = "";
            }

            // 标记是否为GoogleCast设备，并设置连接状态为已连接
            this.isGoogleCast = device.isGoogleCastDevice();
            this.isConnected = true;

            // 根据设备类型初始化CastManager或DLNA设备
            if (device.isGoogleCastDevice() && isGoogleCastDevice(context)) {
                // 初始化CastManager并连接设备
                CastManager.getInstance(context).connectDevice(device);
                setDeviceIp(device.getDeviceId());
            } else {
                setDeviceIp(device.getIp());
                // 选择DLNA设备
                DLNAInstance.getInstance(context).selectDLNADevice(device.getDeviceId(), null);
            }

            // 检查LongLiveService是否运行，若未运行则启动，否则显示通知
            if (!NotificationHelper.isServiceRunning(context, "com.apps.cast.LongLiveService")) {
                startLongLiveService(context);
            } else {
                NotificationHelper.showNotification(context);
            }

            // 保存最后一个设备的名称,异步操作
            saveLastDeviceName(context,device.getDeviceName());
            // 发布命令事件，表示设备选择完成
            EventBus.getDefault().post(new CommandEvent(85));
        } catch (Exception e) {
            // 捕获并记录异常信息
            Logger.debug(e.getMessage());
        }
    }

    /**
     * 停止并断开连接播放操作
     *
     */
    @Override
    public void onNetworkLost(Context context) {
        // Acts only when deviceName is non-empty. Names with either smart-TV prefix are not sent
        // exit_all; all others get it through DLNA with an empty second argument. The session is
        // then disconnected and reset, the service or notification refreshed, and the disconnect
        // event posted. On any exception the state is still reset.
        try{
            if(!TextUtils.isEmpty(deviceName)){
                // 非智能电视设备发送退出消息
                if(!deviceName.startsWith("SMARTTV")&&!deviceName.startsWith("SMART TV"))DLNAInstance.getInstance(DLNAInstance.getContext()).sendData("exit_all", "", null);
                // 断开连接逻辑
                disconnect(context);
                // 重置设备状态
                resetState();
                // 检查并启动/更新LongLiveService服务
                if (!NotificationHelper.isServiceRunning(context, "com.apps.cast.LongLiveService")) {
                    startLongLiveService(context);
                } else {
                    NotificationHelper.showNotification(context);
                }
                // 发送事件，表示设备连接已断开
                EventBus.getDefault().post(new CommandEvent(89));
            }

        }catch (Exception e){
            Logger.debug(e.getMessage());
            resetState();
        }
    }




    /**
     * Stores whatever it is given: callers pass the IP for DLNA devices and the device id for
     * Google Cast devices.
     */
    private void setDeviceIp(String deviceId){
        deviceIp =deviceId;
    }

    /**
     * 播放指定位置的媒体项
     */
    private void playItem2(Context context, int targetSize, CastCallback callback) {
        // Sends the playlist entry at position targetSize to the connected device. Every failure
        // before the send, such as an out-of-range index, a null entry or a missing content node,
        // calls onSendDataFailure when a callback is given.
        if (getPlayList().size() > targetSize) {
            final MediaItem item = getPlayList().get(targetSize);
            if(item!=null){
                String idNumber = item.getMediaId();
                String id;
                // Content tree ids carry a type prefix, and a bare id gets one from the item's
                // class. Example: an AudioItem with id 42 becomes audio-item-42. An id that
                // already contains any of the three prefixes is used as it is, and items that are
                // neither video nor audio get the image prefix.
                if(!idNumber.contains("video-item-")&&!idNumber.contains("audio-item-")&&!idNumber.contains("image-item-")){
                    if (item instanceof VideoItem2) {
                        id = "video-item-" + idNumber;
                    } else if (item instanceof AudioItem) {
                        id = "audio-item-" + idNumber;
                    } else {
                        id = "image-item-" + idNumber;
                    }
                }else{
                    id=idNumber;
                }

                ContentNode node = ContentTree.getNode(id);
                // 找不到内容节点时回调失败
                if(node!=null){
                    // 播放实现逻辑
                    if (isGoogleCast) {
                        // A Cast item is cast at once when the session is connected. Otherwise the
                        // cached device is re-selected if the selected route's connection state is
                        // not 2, and the item is retried every 2 s.
                        if (isGoogleCastConnected()) {
                            castItem(context,item, node, callback);
                        } else {
                            // 等待投屏设备重新连接成功
                            // 设备未连接时从缓存中重新选择该设备
                            if(CastManager.getInstance().getMediaRouter()!=null&& CastManager.getInstance().getMediaRouter().getSelectedRoute()!=null){
                                if(CastManager.getInstance().getMediaRouter().getSelectedRoute().getConnectionState()!=2){
                                    selectDevice(DeviceCache.getDevice(deviceId));
                                }
                            }
                            // Each failed check reposts the task 2 s later until attempts reaches
                            // retryLimit. With 10, the checks run 2, 4, … 20 s after scheduling,
                            // and the last one reports failure.
                            Runnable delayedTask = new Runnable() {
                                private int attempts =1;
                                @Override
                                public void run() {
                                    if (isGoogleCastConnected()) {
                                        handler.removeCallbacks(this);
                                        castItem(context, item, node, callback);
                                    }else {
                                        if(attempts <retryLimit){
                                            attempts++;
                                            handler.postDelayed(this, 2000);
                                        }else{
                                            attempts=1;
                                            if(callback!=null) callback.onSendDataFailure("");
                                        }

                                    }
                                }
                            };
                            handler.postDelayed(delayedTask, 2000);
                        }
                    } else {

                        // DLNA: audio and video are sent with the artist and then tracked; images
                        // are sent with the URL list built by playList, and tracking is stopped.
                        if(item instanceof VideoItem2 || item instanceof AudioItem){
                            DLNAInstance.getInstance(context).sendData(id, item.getArtist(), callback);
                            startProgressTracking();
                        }else{
                            DLNAInstance.getInstance(context).sendData(id, mediaUrls, callback);
                            endPlayback();
                        }
                    }
                }else{
                    if(callback!=null) callback.onSendDataFailure("");
                }
            }else{
                if(callback!=null) callback.onSendDataFailure("");
            }
        }else{
            if(callback!=null) callback.onSendDataFailure("");
        }
    }

    /**
     * Clears only discovered devices and routes; unlike resetSession, it leaves the session fields
     * alone.
     */
    @Override
    public void clearDeviceCache() {
        DeviceCache.clearDevices();
        DeviceCache.clearRoutes();
    }



    /**
     * 选择DLNA设备
     * <p>
     * 根据用户选择的设备对象，初始化DLNA设备，并设置相关状态和监听器，启动或更新必要的服务和通知
     *
     * @param device 用户选择的设备对象，包含设备相关信息如ID、名称等
     */
    private void selectDlnaDevice(final CastDevice2 device) {
        // 确保上下文不为空且设备对象有效
        if (DLNAInstance.getContext() != null && device != null) {
            // Re-binds a DLNA device that appears again in a device list, refreshing its id, name
            // and IP without touching the playlist or posting the selection event. Google Cast
            // devices are ignored.
            if (!device.isGoogleCastDevice()) {
                // 设置设备ID
                if (!TextUtils.isEmpty(device.getDeviceId())) {
                    this.deviceId = device.getDeviceId();
                } else {
                    this.deviceId = "";
                }

                // 设置设备名称
                if (!TextUtils.isEmpty(device.getDeviceName())) {
                    this.deviceName = device.getDeviceName();
                } else {
                    this.deviceName = "";
                }

                // 设置设备类型和连接状态
                this.isGoogleCast = device.isGoogleCastDevice();
                this.isConnected = true;

                // 设置设备IP
                setDeviceIp(device.getIp());

                // 选择DLNA设备
                DLNAInstance.getInstance(DLNAInstance.getContext()).selectDLNADevice(device.getDeviceId(), null);

                // 检查LongLiveService是否已在运行，不在则启动，在则显示通知
                if (!NotificationHelper.isServiceRunning(DLNAInstance.getContext(), "com.apps.cast.LongLiveService")) {
                    startLongLiveService(DLNAInstance.getContext());
                } else {
                    NotificationHelper.showNotification(DLNAInstance.getContext());
                }

                // 保存最后一个 设备的名称
                saveLastDeviceName(DLNAInstance.getContext(),device.getDeviceName());
            }
        }
    }

    /**
     * Setting RANDOM again reshuffles around the current currentIndex.
     */
    @Override
    public void setPlayMode(PlayMode mode) {
        this.loopMode = mode;
        // The shuffle runs on the executor, so getCurrentIndex may use the old or empty order until it is
        // done.
        if (mode==PlayMode.RANDOM) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    shufflePlaylist();
                }
            });
        } else {
            // Other modes drop the order at once on the calling thread, so getCurrentIndex returns
            // currentIndex directly from then on.
            getShuffleOrder().clear();
        }
    }

    /**
     * Replaces the playlist and starts the item at mediaIndex. A disconnected controller, a null
     * context or list, or an out-of-range index reports onSendDataFailure.
     */
    @Override
    public void playList(final Context context, int mediaIndex, ArrayList<MediaItem> itemList, final CastCallback callback) {
        if(isConnected){
            if(context!=null){
                // The old playlist, shuffle order and URL list are cleared before the new list is
                // validated, so a rejected list still empties them.
                mediaUrls="";
                ArrayList<MediaItem> list=getPlayList();
                list.clear();
                getShuffleOrder().clear();
                if(itemList!=null){

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        // Removes nulls from the caller's own list, on API 24 and later only,
                        // before the index is checked against its size.
                        itemList.removeIf(Objects::isNull);
                    }

                    if(mediaIndex<itemList.size()&&mediaIndex>-1){
                        list.addAll(itemList);
                        currentIndex =mediaIndex;
                        // The first item decides the mode: audio lists keep the current mode,
                        // reshuffling if it is RANDOM, and any other list is forced to LIST_LOOP.
                        MediaItem mediaItem=list.get(0);
                        if(mediaItem instanceof AudioItem){
                            setPlayMode(loopMode);
                        }else{
                            setPlayMode(PlayMode.LIST_LOOP);
                        }

                        // DLNA image lists first build one URL per playlist item on the executor,
                        // and playItem2 then runs on that executor thread.
                        if(mediaItem instanceof ImageItem2 && !isGoogleCast){

                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    ArrayList<MediaItem> playlist = getPlayList();
                                    if (playlist != null) {
                                        for (int i = 0; i < playlist.size(); i++) {
                                            MediaItem item = playlist.get(i);
                                            String idNumber = item.getMediaId();
                                            String id;
                                            if (!idNumber.contains("image-item-") ) {
                                                id = "image-item-" + idNumber;
                                            } else {
                                                id=idNumber;
                                            }
                                            String url ="http://" + ((DLNAInstance) DLNAInstance.getInstance(context)).getMediaServer().getLocaladdress()+":"
                                                    + ((DLNAInstance) DLNAInstance.getInstance(context)).getMediaServer().getPort()+ "/"+ id+";";
                                            mediaUrls = mediaUrls + url;//图片轮播地址
                                        }
                                    }
                                    playItem2(context,currentIndex,callback);

                                }
                            });
                        }else{
                            playItem2(context,currentIndex,callback);

                        }
                    }else{
                        if(callback!=null) callback.onSendDataFailure("");
                    }
                }else{
                    if(callback!=null) callback.onSendDataFailure("");
                }

            }else{
                if(callback!=null) callback.onSendDataFailure("");
            }

        }else{
            if(callback!=null) callback.onSendDataFailure("");
        }


    }

    /**
     * 播放指定索引的媒体项
     *
     * @param mediaIndex 媒体项的索引
     * @param callback 播放结果的回调
     */
    @Override
    public void playItem(Context context,int mediaIndex, final CastCallback callback) {
        // mediaIndex is a playlist index; playItem2 checks its range and reports failure when it
        // falls outside the list.
        if (isConnected){//connected
            this.currentIndex =mediaIndex;

            if (loopMode==PlayMode.RANDOM){
                // The reshuffle keeps mediaIndex at its own place in the order, so getCurrentIndex still
                // maps to it.
                shufflePlaylist();
            }
            playItem2(context,mediaIndex,callback);
        }else{
            if(callback!=null) callback.onSendDataFailure("");
        }
    }
    /**
     * 投射媒体项到Chromecast设备
     *
     * 该方法根据media item的类型（视频、音频或图片）调用不同的加载逻辑，
     * 并设置相应的媒体状态和元数据，然后将其发送到Chromecast设备播放
     *
     * @param item 要投屏的媒体项，可以是视频、音频或图片
     * @param node 媒体内容节点，包含媒体文件的URL等信息
     * @param callback 回调接口，用于报告操作的成功或失败
     */
    private void castItem(final Context context,final MediaItem item, final ContentNode node, final CastCallback callback) {
        // 定义一个结果回调，用于处理媒体加载请求的响应
        ResultCallback<RemoteMediaClient.MediaChannelResult> resultCallback = new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
            // Reports the outcome of the Cast load. Failure returns the unsupported-media message
            // and stops tracking; success starts tracking for audio and video and stops it for
            // images.
            @Override
            public void onResult(RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                if (!mediaChannelResult.getStatus().isSuccess()) {
                    String message = NotificationHelper.unsupportedMessage;
                    if(callback!=null) callback.onSendDataFailure(message);
                    endPlayback();
                } else {
                    if(callback!=null) callback.onSendDataSuccess();
                    if(item instanceof VideoItem2 || item instanceof AudioItem){
                        startProgressTracking();
                    }else{
                        endPlayback();
                    }
                }
            }
        };

        // The media URL always comes from the content node's first resource. The three branches
        // differ in content type, metadata type and the extra text fields they pass to loadMedia.
        if (item instanceof VideoItem2) {
            VideoItem2 videoItem = (VideoItem2) item;
            CastManager.getInstance().loadMedia(true, node.getItem().getFirstResource().getValue(), "", item.getArtist(), "" + TimeUtils.formatDuration(videoItem.getSize()), "videos/mp4", MediaMetadata.MEDIA_TYPE_MOVIE, resultCallback);
        } else if (item instanceof AudioItem) {
            // 加载音频媒体项
            try {

                // Album art URL for audio: the audio-item- prefix is replaced by
                // audio-image-item-, so audio-item-42 points to audio-image-item-42 on the local
                // media server.
                String id  ="audio-image-item-"+item.getMediaId().replace("audio-item-","");
                String id_url = "http://" + ((DLNAInstance) DLNAInstance.getInstance(context)).getMediaServer().getLocaladdress()+":"
                        + ((DLNAInstance) DLNAInstance.getInstance(context)).getMediaServer().getPort()+ "/"+ id;
                AudioItem videoItem = (AudioItem) item;
                CastManager.getInstance().loadMedia(true, node.getItem().getFirstResource().getValue(),id_url, item.getArtist(), videoItem.getDurationText(), "audio/mpeg", MediaMetadata.MEDIA_TYPE_MUSIC_TRACK, resultCallback);
            }catch (Exception e){
                // 加载音频媒体项
                AudioItem videoItem = (AudioItem) item;
                // If building the art URL throws, the track is still loaded, just without art.
                CastManager.getInstance().loadMedia(true, node.getItem().getFirstResource().getValue(),"", item.getArtist(), videoItem.getDurationText(), "audio/mpeg", MediaMetadata.MEDIA_TYPE_MUSIC_TRACK, resultCallback);
            }

        } else {
            // 默认情况下，加载普通媒体项
            CastManager.getInstance().loadMedia(true, node.getItem().getFirstResource().getValue(), "", item.getArtist(), item.getAlbum(), "image/*", MediaMetadata.MEDIA_TYPE_PHOTO, resultCallback);
        }
    }
    /**
     * Hands the message to the executor, so listener callbacks run one at a time, away from the
     * thread that produced the report.
     */
    private void notifyMessage(final String message) {
        messageNotifier.message = message;
        executor.execute(messageNotifier);
    }

    private void notifyPlayStatus(final String TrackDuration, final String RelTime, final TransportState playstate) {
        playStatusNotifier.TrackDuration = TrackDuration;
        playStatusNotifier.RelTime = RelTime;
        playStatusNotifier.playstate = playstate;
        executor.execute(playStatusNotifier);
    }

    /**
     * Iterates over a copy of the listener list, so a listener may add or remove listeners during
     * its callback without a ConcurrentModificationException.
     */
    private class MessageNotifier implements Runnable {
        public String message;
        @Override
        public synchronized void run() {
            synchronized (MessageNotifier.class) {
                List<PlayStatusListener> listeners = playStatusListeners;
                if (listeners != null) {
                    for (PlayStatusListener playStatusListener : new ArrayList<>(listeners)) {
                        playStatusListener.onError(message);
                    }
                }
            }
        }
    }

    /**
     * Same delivery as MessageNotifier, but the copy is skipped when the list is empty.
     */
    private class PlayStatusNotifier implements Runnable {
        public String TrackDuration;
        public String RelTime;
        TransportState playstate;
        @Override
        public synchronized void run() {
            synchronized (PlayStatusNotifier.class) {
                List<PlayStatusListener> listeners = playStatusListeners;
                if (listeners != null && listeners.size() > 0) {
                    for (PlayStatusListener playStatusListener : new ArrayList<>(listeners)) {
                        playStatusListener.onPlayStatusChanged(TrackDuration, RelTime, playstate);
                    }
                }
            }
        }
    }



    /**
     * currentSecond is in seconds: the Cast client receives it multiplied by 1000 as milliseconds,
     * while the DLNA seek receives seconds. Cast success is reported as soon as the seek is
     * issued, and a null client calls onSeekFailure.
     */
    @Override
    public void seekTo(long currentSecond, final CastCallback callback) {
        if (isConnected){
            if(isGoogleCast&&CastManager.getInstance().getCurrentSession() != null && CastManager.getInstance().getCurrentSession().isConnected()){
                RemoteMediaClient remoteMediaClient=CastManager.getInstance().getCurrentSession().getRemoteMediaClient();
                if(remoteMediaClient==null){
                    callback.onSeekFailure("");
                    return;
                }else{
                    remoteMediaClient.seek(currentSecond * 1000);
                    callback.onSeekSuccess();
                }
            }else {
                DLNAInstance.getInstance(DLNAInstance.getContext()).seek(currentSecond, callback);
            }
        }
    }

    @Override
    public void volumeUp() {
        if(isConnected){
            long now=new Date().getTime();
            // Shares the 500 ms throttle with volumeDown. On Google Cast each step is +0.01, and
            // on DLNA setVolume gets 1 as the second argument.
            if(now-lastVolumeTime>500){
                lastVolumeTime=now;
                if(isGoogleCast){
                    if(isGoogleCastConnected())CastManager.getInstance().adjustVolume(0.01);
                }else{

                    if(DLNAInstance.getContext()!=null)DLNAInstance.getInstance(DLNAInstance.getContext()).getVolume(new CastCallback(){
                        @Override
                        public void onGetVolumeSuccess(int value) {


                            // Both callbacks are empty, so the results of the DLNA read and write
                            // are ignored.
                            DLNAInstance.getInstance(DLNAInstance.getContext()).setVolume(value,1,new CastCallback(){
                                @Override
                                public void onSetVolumeSuccess() {
                                }

                                @Override
                                public void onSetVolumeFailure(String msg) {
                                }
                            });
                        }

                        @Override
                        public void onGetVolumeFailure(String msg) {
                        }
                    });

                }
            }
        }

    }

    /**
     * Used by both trackers at the end of a track. With isSingleLoop true and a non-random mode
     * the index stays where it is, so the current item is sent again.
     */
    public void playNextInMode(Context context,boolean isSingleLoop) {
        moveTrack(context, true, isSingleLoop);
    }

    /**
     * 播放上一首
     */
    @Override
    public void playPreviousTrack(Context context) {
        // Manual previous; it wraps from the first item to the last.
        moveTrack(context, false, false);
    }

    /**
     * 根据当前播放模式和指定条件移动到相应的歌曲Item，并开始播放
     * <p>
     * 该方法用于在播放列表中向前或向后移动一个歌曲Item，并根据当前播放模式选择合适的歌曲Item播放
     * <p>
     * 这里支持随机播放和列表循环等模式，根据不同的模式调整当前播放的歌曲Item
     *
     * @param next 为true时播放下一首歌曲，为false时播放前一首歌曲
     * @param isSingleLoop 是否是单曲循环模式。在单曲循环模式下，播放列表中将不会移动歌曲，而是重复当前歌曲
     */

    private void moveTrack(Context context, boolean next, boolean isSingleLoop) {
        // Steps currentIndex with wrap-around and sends the resulting playlist item. Calls made
        // within 2 s of the last accepted call are dropped, and nothing is sent without a
        // connection or with an empty playlist.
        if(isConnected){
            long now= new Date().getTime();
            if(now-lastNextTime>=2*1000){// 防止切换播放过快，间隔至少2秒
                lastNextTime=now;
                PlayMode playMode = getPlayMode();
                ArrayList<MediaItem> playlist = getPlayList();

                if(playlist.size()>0){
                    // RANDOM mode steps through positions in shuffleOrder and ignores
                    // isSingleLoop. Example: with order [3, 0, 2, 1] at position 3, next wraps to
                    // position 0 and plays index 3.
                    if (playMode==PlayMode.RANDOM) {
                        ArrayList<Integer> shuffleOrder=getShuffleOrder();
                        if (next) {
                            if (currentIndex + 1 >= shuffleOrder.size()) {
                                currentIndex =0;
                            }else{
                                currentIndex++;
                            }
                        } else {
                            if (currentIndex - 1 >= 0) {
                                currentIndex-=1;
                            } else {
                                currentIndex =shuffleOrder.size()-1;
                            }
                        }
                    } else {
                        // Other modes step the playlist index with wrap-around unless isSingleLoop
                        // keeps it in place. Example: with 5 items, next from 4 gives 0 and
                        // previous from 0 gives 4.
                        if(!isSingleLoop){
                            if (next) {
                                if (currentIndex + 1 >= playlist.size()) {
                                    currentIndex =0;
                                } else {
                                    currentIndex++;
                                }
                            } else {
                                if (currentIndex - 1 >= 0) {
                                    currentIndex-=1;
                                } else {
                                    currentIndex =playlist.size()-1;
                                }
                            }
                        }
                    }

                    // Turns a RANDOM position into the playlist index to send; in other modes the
                    // index is sent as it is.
                    int realTargetIndex=currentIndex;
                    if(playMode==PlayMode.RANDOM&&currentIndex<shuffleOrder.size()&&currentIndex>=0){
                        realTargetIndex =shuffleOrder.get(currentIndex);
                    }
                    // The change event is posted before the send, and the send result is only
                    // logged.
                    EventBus.getDefault().post(new DeviceChangeEvent());
                    playItem2(context,realTargetIndex, new CastCallback(){


                        @Override
                        public void onSendDataSuccess() {
                            Logger.debug("onSendDataSuccess");
                        }

                        @Override
                        public void onSendDataFailure(String errorMsg) {
                            super.onSendDataFailure(errorMsg);
                            Logger.debug("onSendDataFailure"+errorMsg);
                        }
                    });
                }
            }
        }
    }





    /**
     * Debounced check that runs on the main thread after a device-list update and reacts only when
     * the list comes from the same backend as the current session. If the connected device is in
     * the list, the DLNA-side updater re-binds it through selectDlnaDevice; if the device is
     * missing, the session is dropped through onNetworkLost.
     */
    class DeviceListUpdater implements Runnable {
        ArrayList<CastDevice2> deviceList;
        /**
         * True for the updater that restore attaches to the DLNA listener and false for the Cast
         * one; run compares it with isGoogleCast.
         */
        private boolean googleCastPhase = false;
        public void setGoogleCastPhase(boolean googleCastPhase) {
            this.googleCastPhase = googleCastPhase;
        }
        @Override
        public void run() {
            // The list is checked again under a lock shared by both updater instances, so their
            // checks never overlap.
            if (deviceList != null && deviceList.size() > 0) {
                synchronized (DeviceListUpdater.class) {
                    if (deviceList != null && deviceList.size() > 0) {
                        // canForce is true only while connected and when the phase flag differs
                        // from isGoogleCast, which pairs DLNA lists with DLNA sessions and Cast
                        // lists with Cast sessions.
                        boolean canForce = true;
                        if (!isConnected()) {
                            canForce = false;
                        } else if (googleCastPhase && !isGoogleCast) {
                            canForce = true;
                        } else if (!googleCastPhase && isGoogleCast) {
                            canForce = true;
                        } else {
                            canForce = false;
                        }
                        if (canForce) {
                            boolean find = false;
                            for (CastDevice2 device : deviceList) {
                                if (deviceId.equals(device.getDeviceId())) {
                                    find = true;
                                    if (googleCastPhase) {
                                        selectDlnaDevice(device);
                                    }
                                }
                            }
                            // A connected device missing from a non-empty list from its own
                            // backend ends the session.
                            if (!find&&isConnected()&&DLNAInstance.getContext()!=null) {
                                onNetworkLost(DLNAInstance.getContext());
                            }
                        }
                    }
                }
            }
        }
        /**
         * Stores the reference as given; run reads it when it fires, listenerDelay later.
         */
        public void setDeviceList(ArrayList<CastDevice2> deviceList) {
            this.deviceList = deviceList;
        }
    }


}
