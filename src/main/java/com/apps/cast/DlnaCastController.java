/*
 * Contract for a casting controller. It reports connection state and the current device, holds a
 * play list with a current index, and can play, pause, seek and step through items according to a
 * PlayMode. It also changes volume and notifies registered listeners of playback and device
 * changes. Playback calls that take a CastCallback report their outcome through that callback.
 */
package com.apps.cast;

import android.content.Context;

import com.apps.cast.event.MediaItem;
import com.apps.moka.dlna.callback.CastCallback;

import java.util.ArrayList;

import cast.lib.core.bean.CastDevice2;
import cast.lib.core.listener.DeviceUpdateListener;
import cast.lib.core.listener.PlayStatusListener;

public interface DlnaCastController {
    int getCurrentIndex();
    boolean isConnected();
    boolean isGoogleCast();
    boolean isReady();
    /**
     * Like every default method in this interface, this one only forwards to an abstract method,
     * so overriding the target (here isReady) changes both calls.
     */
    default boolean isConnected2() { return isReady(); }
    String getLastDeviceName(Context context);
    void playNextTrack(Context context);
    default void initDevice(Context context) { playNextTrack(context); }
    void playMusic(Context context, CastDevice2 device);
    default void connectDevice(Context context, CastDevice2 device) { playMusic(context, device); }
    boolean isGoogleCastDevice(Context context);
    default boolean isReady(Context context) { return isGoogleCastDevice(context); }
    String getDeviceName();
    ArrayList<MediaItem> getPlayList();
    ArrayList<CastDevice2> getSearchResults();
    void addPlayStatusListener(PlayStatusListener listener);
    void addDeviceUpdateListener(DeviceUpdateListener listener);
    void removePlayStatusListener(PlayStatusListener listener);
    void removeDeviceUpdateListener(DeviceUpdateListener listener);


    void bindContext(Context context);
    void release();
    void volumeDown();
    MediaItem getCurrentItem();
    String getDeviceIp();
    void play(CastCallback callback);
    void pause(CastCallback callback);
    void playItem(Context context, int position, CastCallback callback);

    void playList(Context context, int startPosition, ArrayList<MediaItem> mediaItems, CastCallback callback);

    void restore(Context context);

    void volumeUp();

    void seekTo(long progress, CastCallback callback);

    void setPlayMode(PlayMode playMode);

    PlayMode getPlayMode();

    void onNetworkLost(Context context);

    String getDeviceId();

    void stopCasting();

    /**
     * refresh has no work of its own; an implementation changes what it does by implementing
     * clearDeviceCache.
     */
    default void refresh() { clearDeviceCache(); }

    void clearDeviceCache();

    void playPreviousTrack(Context context);

    /**
     * Decides which item playNextTrack and playPreviousTrack move to.
     */
    enum PlayMode{
        RANDOM ,  //随机
        SINGLE_LOOP ,  //单曲
        LIST_LOOP   //列表循环
    }
}
