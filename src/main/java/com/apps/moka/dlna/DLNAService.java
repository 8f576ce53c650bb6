/*
 * Declares the casting API: starting and stopping the service, discovering and selecting devices,
 * registering device and play status listeners, and controlling playback, volume, mute and seek,
 * with outcomes reported through CastCallback methods.
 */
package com.apps.moka.dlna;

import com.apps.moka.dlna.callback.CastCallback;
import com.apps.base.dlna.dms.MediaServer;
import cast.lib.core.listener.DeviceUpdateListener;
import cast.lib.core.listener.PlayStatusListener;

public interface DLNAService {
    void addDeviceUpdateListener(DeviceUpdateListener listener);
    void addPlayStatusListener(PlayStatusListener listener);
    MediaServer getMediaServer();
    void getPlayStatus(boolean enable);
    void getVolume(CastCallback callback);
    void pause(CastCallback callback);
    void play(CastCallback callback);
    void refreshDLNADevice();
    void removeDeviceUpdateListener(DeviceUpdateListener listener);
    void removePlayStatusListener(PlayStatusListener listener);
    void seek(long seekInt, CastCallback callback);
    void selectDLNADevice(String deviceId, CastCallback callback);
    void sendData(String uri, String useSSL, CastCallback callback);
    void setVolume(int volume, int maxVolume, CastCallback callback);
    /**
     * In DLNAInstance, discovery only runs once the bound service connects, and playback calls
     * need a renderer chosen through selectDLNADevice.
     */
    void startDLNAService(CastCallback callback);
    void stop(CastCallback callback);
    void stopDLNAService(CastCallback callback);
}
