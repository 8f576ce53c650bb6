/*
 * Runs a lazily created singleton that binds to FSUpnpService, publishes a local MediaServer
 * device, finds UPnP MediaRenderer devices and forwards playback commands to the selected
 * renderer. startDLNAService binds the service. onServiceConnected then resets DeviceCache, builds
 * and registers the media server, and seeds and watches renderers through DeviceRegistryListener,
 * which keeps DeviceCache current and sends snapshots to device update listeners on the main
 * thread. selectDLNADevice creates or retargets the RenderController, and each playback method
 * reports error 10018 through its callback until that controller exists. stopDLNAService drops the
 * listeners, the controller and the binding, but keeps the media server for reuse.
 */
package com.apps.moka.dlna;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.types.DeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;
import com.apps.moka.dlna.androidservice.FSUpnpService;
import com.apps.moka.dlna.bean.DLANDeviceItem;
import com.apps.moka.dlna.bean.ErrorCode;
import com.apps.moka.dlna.callback.CastCallback;
import com.apps.moka.dlna.control.RenderController;
import com.apps.moka.dlna.utils.SLog;
import com.apps.base.dlna.bean.DeviceItem;
import com.apps.base.dlna.dmc.DMCControl;
import com.apps.base.dlna.dms.MediaServer;
import com.apps.base.dlna.globaldata.UpnpData;
import cast.lib.core.DeviceCache;
import cast.lib.core.bean.CastDevice2;
import cast.lib.core.listener.DeviceUpdateListener;
import cast.lib.core.listener.PlayStatusListener;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class DLNAInstance implements DLNAService {
    public static final boolean ISDEBUG = false;
    private static final String TAG = "DLNAInstance";
    /**
     * Friendly name used both in the media server's UDN seed and in its device details, in the
     * form MANUFACTURER_MODEL_suffix. The constructor sets it, so it is fixed for the life of the
     * singleton.
     */
    private static String dlnaName;
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DLNAService instance;
    /**
     * Null until a device is selected and again after stopDLNAService; each playback method checks
     * it first.
     */
    private RenderController control;
    private DefaultRegistryListener deviceRegistryListener;
    private List<DeviceUpdateListener> deviceUpdateListenerList;
    /**
     * Start callback kept only until initMediaServer reports onServiceStarted, so each
     * startDLNAService call can receive onServiceStarted at most once.
     */
    private CastCallback dlnaServiceStartListener;
    protected MediaServer mediaServer;
    /**
     * Main-looper handler. Device additions and removals are posted here, so DeviceCache changes
     * and listener notifications happen on the main thread in arrival order.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ServiceConnection serviceConnection;
    private AndroidUpnpService upnpService;

    private DLNAInstance(Context context) {
        DLNAInstance.context = context;
        SharedPreferences preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
        String num = preferences.getString("DLNA_NAME", "");
        // The suffix is drawn once, from 0 to 99, and persisted, so the advertised name stays the
        // same across launches; a suffix of 42 gives MANUFACTURER_MODEL_42.
        if (TextUtils.isEmpty(num)) {
            num = String.valueOf(new Random().nextInt(100));
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("DLNA_NAME", num);
            edit.commit();
        }
        dlnaName = android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL + "_" + num;
    }

    /**
     * Before API 23, storage permissions are granted at install time, so the check only runs on 23
     * and later. Read and write must both be granted, or startDLNAService reports an error instead
     * of binding.
     */
    private boolean checkPermission() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
            if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
            Log.i("读写权限获取", " ： " + result);
        }
        return result;
    }

    /**
     * Setting the list to null makes notifyDevicesUpdated skip work, and the next
     * addDeviceUpdateListener builds a fresh list.
     */
    private void clearDeviceUpdateListener() {
        if (deviceUpdateListenerList != null) {
            deviceUpdateListenerList.clear();
            deviceUpdateListenerList = null;
        }
    }

    public static Context getContext() {
        return context;
    }

    private RenderController getControl() {
        return control;
    }

    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Double-checked locking: only the first caller's context reaches the constructor. Later calls
     * only fill the static context if it is still null.
     */
    public static DLNAService getInstance(Context context) {
        if (instance == null) {
            synchronized (DLNAInstance.class) {
                if (instance == null) {
                    instance = new DLNAInstance(context);
                }
            }
        }
        if (DLNAInstance.context == null && context != null) {
            DLNAInstance.context = context;
        }
        return instance;
    }

    /**
     * Created once and reused, so bindService and unbindService receive the same connection
     * object. stopDLNAService sets it to null after a successful unbind.
     */
    private ServiceConnection getServiceConnection() {
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    SLog.e("serviceConnection  onServiceConnected");
                    // The binder from FSUpnpService is cast directly to AndroidUpnpService to
                    // reach its registry and control point.
                    upnpService = (AndroidUpnpService) service;
                    try {
                        // The order matters. The cache is cleared, the media server is built
                        // (which also fires and drops the start callback), the local device is
                        // registered, and only then are renderers seeded and searched.
                        DeviceCache.reset();
                        initMediaServer();
                        LocalDevice localDevice = mediaServer.getDevice();
                        if (localDevice != null) {
                            upnpService.getRegistry().addDevice(localDevice);
                        }
                        searchDevice();
                    } catch (Exception e) {
                        if (dlnaServiceStartListener != null) {
                            dlnaServiceStartListener.onStartError(ErrorCode.getErrorCodeMsg(10001));
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName arg0) {
                    SLog.e("serviceConnection  onServiceDisconnected");
                }
            };
        }
        return serviceConnection;
    }

    /**
     * Builds the media server only once per instance. stableUdn is fed a string that includes
     * dlnaName, so the same name gives the same server identity. Both branches report
     * onServiceStarted, and then the listener is dropped.
     */
    private void initMediaServer() {
        if (mediaServer == null) {
            UDN udn = MediaServer.stableUdn("SCBC-MediaServer" + dlnaName);
            mediaServer = new MediaServer(new DeviceIdentity(udn),
                    new DeviceType("schemas-upnp-org", "MediaServer", 1),
                    new DeviceDetails(dlnaName, new ManufacturerDetails(android.os.Build.MANUFACTURER),
                            new ModelDetails("SCBC", "SCBC MediaServer for Android", "v1")));
            if (dlnaServiceStartListener != null) {
                dlnaServiceStartListener.onServiceStarted();
            }
        } else {
            if (dlnaServiceStartListener != null) {
                dlnaServiceStartListener.onServiceStarted();
            }
        }
        dlnaServiceStartListener = null;
    }

    /**
     * Looks at no more than 40 running services for an exact class-name match, and returns false
     * for a null context.
     */
    public static boolean isServiceWork(Context context, String servicename) {
        if (context != null) {
            ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(40);
            if (runningService.size() > 0) {
                for (int i = 0; i < runningService.size(); i++) {
                    if (runningService.get(i).service.getClassName().toString().equals(servicename))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Renderers already in the registry get no remoteDeviceAdded call once the listener is
     * attached, so they go to addDevice2 first. The cast relies on the DeviceRegistryListener that
     * startDLNAService creates before binding.
     */
    private void searchDevice() {
        Iterator<RemoteDevice> iterator = this.upnpService.getRegistry().getRemoteDevices().iterator();

        while (iterator.hasNext()) {
            Device device = (RemoteDevice) iterator.next();
            if (device.getType().getNamespace().equals("schemas-upnp-org") && device.getType().getType().equals("MediaRenderer")) {
                ((DLNAInstance.DeviceRegistryListener) this.deviceRegistryListener).addDevice2(device);
            }
        }

        this.upnpService.getRegistry().addListener(this.deviceRegistryListener);
        // The active search lets renderers on the network answer after the listener is in place.
        this.searchDeviceInNet();
    }

    private void searchDeviceInNet() {
        if (this.upnpService != null) {
            this.upnpService.getControlPoint().search();
        }
    }

    @Override
    public void addDeviceUpdateListener(DeviceUpdateListener listener) {
        if (deviceUpdateListenerList == null) {
            deviceUpdateListenerList = Collections.synchronizedList(new ArrayList<>());
        }
        if (!deviceUpdateListenerList.contains(listener) && listener != null) {
            deviceUpdateListenerList.add(listener);
        }

    }

    /**
     * With no selected renderer, the listener receives error 10018 and is not registered.
     */
    @Override
    public void addPlayStatusListener(PlayStatusListener listener) {
        if (this.getControl() == null) {
            if (listener != null) {
                listener.onError(ErrorCode.getErrorCodeMsg(10018));
            }

        } else {
            this.getControl().addListener(listener);
        }
    }

    /**
     * Also stops status polling, so clearing the listeners ends status updates altogether.
     */
    public void clearPlayStatusListener() {
        if (this.getControl() != null) {
            this.getControl().clearListeners();
        }
        playStatusNotEfficient();
    }

    public CastDevice2 getDeviceItem() {
        if (this.getControl() != null) {

            try {
                Device device = this.getControl().getDevice();
                DLANDeviceItem item = new DLANDeviceItem(device.getIdentity().getUdn().toString(), device.getDetails().getFriendlyName());
                String uri = ((RemoteDevice) device).normalizeURI(URI.create("")).toString();//注意当前 getDevice()是 Device 父类,不是 RemoteDevice
                item.setIp(((RemoteDevice) device).normalizeURI(URI.create("")).toString().substring(7, uri.lastIndexOf(":")));
                item.setDevice(device);

                return item;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public MediaServer getMediaServer() {
        return this.mediaServer;
    }

    public void getMute(CastCallback callback) {
        if (this.getControl() == null) {
            if (callback != null) {
                callback.onGetMuteError(ErrorCode.getErrorCodeMsg(10018));
            }
        } else {
            this.getControl().getMute(callback);
        }
    }

    @Override
    public void getPlayStatus(boolean enable) {
        if (this.getControl() != null) {
            this.getControl().startPolling(enable);
        }

    }

    @Override
    public void getVolume(CastCallback callback) {
        if (this.getControl() == null) {
            if (callback != null) {
                callback.onGetVolumeError(ErrorCode.getErrorCodeMsg(10018));
            }
        } else {
            this.getControl().getVolume(callback);
        }
    }

    @Override
    public void pause(CastCallback callback) {
        if (this.getControl() == null) {
            if (callback != null) {
                callback.onPauseError(ErrorCode.getErrorCodeMsg(10018));
            }
        } else {
            this.getControl().pause(callback);
        }
    }

    @Override
    public void play(CastCallback callback) {
        if (this.getControl() == null) {
            if (callback != null) {
                callback.onPlayError(ErrorCode.getErrorCodeMsg(10018));
            }
        } else {
            this.getControl().play(102, callback);
        }
    }

    public void playStatusNotEfficient() {
        if (this.getControl() != null) {
            this.getControl().disablePolling();
        }
    }

    @Override
    public void refreshDLNADevice() {
        if (this.upnpService != null) {
            this.upnpService.getControlPoint().getRegistry().removeAllRemoteDevices();
            this.upnpService.getControlPoint().search();
        } else {
            if (context != null) {
                // Not bound yet (e.g. the storage grant came later): start as startDLNAService does.
                startDLNAService(null);
            }
        }
    }

    @Override
    public void removeDeviceUpdateListener(DeviceUpdateListener listener) {
        if (deviceUpdateListenerList != null && listener != null) {
            deviceUpdateListenerList.remove(listener);
        }
    }

    @Override
    public void removePlayStatusListener(PlayStatusListener listener) {
        if (listener != null && this.getControl() != null) {
            this.getControl().removeListener(listener);
        }
    }

    /**
     * The position string goes to the controller's seek unchanged, whereas seek(long) uses
     * seekToSeconds.
     */
    public void seek(String position, CastCallback callback) {
        if (this.getControl() == null) {
            if (callback != null) {
                callback.onSeekError(ErrorCode.getErrorCodeMsg(10018));
            }

        } else {
            this.getControl().seek(position, callback);
        }
    }

    @Override
    public void selectDLNADevice(String deviceId, CastCallback castCallback) {
        try {
            if (TextUtils.isEmpty(deviceId)) {
                if (this.getControl() != null) {
                    this.getControl().clearDevice();
                }
            } else {
                // Without a bound service the selection stops here after reporting the error.
                if (upnpService == null) {
                    if (castCallback != null) {
                        castCallback.onSelectError(ErrorCode.getErrorCodeMsg(10003, ",10001"));
                    }
                    return;
                }
                DLANDeviceItem item = (DLANDeviceItem) DeviceCache.getDeviceMap().get(deviceId);
                Device device = item.getDevice();
                if (device != null) {
                    // An existing controller is retargeted so its listeners stay attached; the
                    // first selection creates the controller.
                    if (this.control != null) {
                        this.control.setDevice(device);
                    } else {
                        this.control = new RenderController(this.upnpService, device);
                    }
                    // HomeActivity's play chain (UpnpData, DMCControl) casts to the same renderer.
                    UpnpData.remoteMediaRendererDevice = (RemoteDevice) device;
                    UpnpData.control = new DMCControl(this.upnpService, new DeviceItem(device));
                } else {
                    if (castCallback != null) {
                        castCallback.onSelectError(ErrorCode.getErrorCodeMsg(10004));
                    }
                }
                if (castCallback != null) {
                    castCallback.onDeviceSelected();
                }
            }

        } catch (Exception e) {
            if (castCallback != null) {
                castCallback.onSelectError(ErrorCode.getErrorCodeMsg(10003, e.getMessage()));
            }
        }
    }

    @Override
    public void sendData(String uri, String useSSL, CastCallback callback) {
        if (this.getControl() == null) {
            if (callback != null) {
                callback.onSendDataError(ErrorCode.getErrorCodeMsg(10018));
            }
        } else {
            this.getControl().playUri(uri, useSSL, callback);
        }
    }

    public void setMute(boolean mute, CastCallback callback) {
        if (this.getControl() == null) {
            if (callback != null) {
                callback.onSetMuteError(ErrorCode.getErrorCodeMsg(10018));
            }
        } else {
            this.getControl().setMute(mute, callback);
        }
    }

    @Override
    public void setVolume(int volume, int maxVolume, CastCallback callback) {
        if (this.getControl() == null) {
            if (callback != null) {
                callback.onSetVolumeError(ErrorCode.getErrorCodeMsg(10018));
            }
        } else {
            this.getControl().setVolume(volume, maxVolume, callback);
        }
    }

    @Override
    public void startDLNAService(CastCallback startListener) {
        this.dlnaServiceStartListener = startListener;
        try {
            if (checkPermission()) {
                if (DLNAInstance.context != null) {
                    deviceRegistryListener = new DLNAInstance.DeviceRegistryListener();
                    context.getApplicationContext().bindService(new Intent(context, FSUpnpService.class), this.getServiceConnection(), 1);

                } else {
                    if (this.dlnaServiceStartListener != null) {
                        this.dlnaServiceStartListener.onStartError(ErrorCode.getErrorCodeMsg(10001, "context is null"));
                    }
                }
            } else {
                if (this.dlnaServiceStartListener != null) {
                    this.dlnaServiceStartListener.onStartError(ErrorCode.getErrorCodeMsg(10001, ",10017"));
                }
            }
        } catch (Exception e) {
            if (this.dlnaServiceStartListener != null) {
                this.dlnaServiceStartListener.onStartError(ErrorCode.getErrorCodeMsg(10001, e.getMessage()));
            }
        }
    }

    @Override
    public void stop(CastCallback callback) {
        if (this.getControl() == null) {
            if (callback != null) {
                callback.onStopError(ErrorCode.getErrorCodeMsg(10018));
            }
        } else {
            this.getControl().stop(callback);
        }
    }

    @Override
    public void stopDLNAService(CastCallback callback) {
        try {
            clearDeviceUpdateListener();
            clearPlayStatusListener();
            if (dlnaServiceStartListener != null) {
                dlnaServiceStartListener = null;
            }
            if (upnpService != null) {
                upnpService.getRegistry().removeListener(deviceRegistryListener);
                upnpService = null;
                if (control != null) {
                    control.clearDevice();
                    control = null;
                }
                try {
                    DLNAInstance.context.getApplicationContext().unbindService(serviceConnection);
                    serviceConnection = null;
                } catch (Exception e) {
                    Log.e("AbstractDlna", e.toString());
                }
            }
            if (callback != null) {
                callback.onStopServiceSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onStopServiceError(ErrorCode.getErrorCodeMsg(10002, e.getMessage()));
            }
        }
    }

    @Override
    public void seek(long seekInt, CastCallback callback) {
        if (this.getControl() == null) {
            if (callback != null) {
                callback.onSeekError(ErrorCode.getErrorCodeMsg(10018));
            }
        } else {
            this.getControl().seekToSeconds(seekInt, callback);
        }
    }

    /**
     * Mirrors registry events for schemas-upnp-org MediaRenderer devices into DeviceCache and
     * notifies listeners. Local device events are only logged or ignored.
     */
    protected class DeviceRegistryListener extends DefaultRegistryListener {
        public DeviceRegistryListener() {
        }

        /**
         * Runs on the main handler. A device already cached under its UDN is updated in place, so
         * existing references see the new name, IP and device; otherwise a new item is cached. The
         * IP uses the same index-7-to-last-colon cut as getDeviceItem, and any exception is only
         * logged.
         */
        public void addDevice2(final Device device) {
            getHandler().post(new Runnable() {
                @Override
                public synchronized void run() {
                    try {
                        UDN udn = device.getIdentity().getUdn();
                        DLANDeviceItem mDLANDeviceItem = (DLANDeviceItem) DeviceCache.getDevice(udn.toString());

                        String uri = ((RemoteDevice) device).normalizeURI(URI.create("")).toString();//注意当前 device 是 Device 父类,不是 RemoteDevice
                        String fromServer = ((RemoteDevice) device).normalizeURI(URI.create("")).toString().substring(7, uri.lastIndexOf(":"));

                        if (mDLANDeviceItem != null) {
                            mDLANDeviceItem.setDeviceId(device.getIdentity().getUdn().toString());
                            mDLANDeviceItem.setDeviceName(device.getDetails().getFriendlyName());
                            mDLANDeviceItem.setIp(fromServer);
                            mDLANDeviceItem.setDevice(device);
                        } else {
                            mDLANDeviceItem = new DLANDeviceItem(device.getIdentity().getUdn().toString(), device.getDetails().getFriendlyName());
                            mDLANDeviceItem.setIp( fromServer);
                            mDLANDeviceItem.setDevice(device);
                            DeviceCache.putDevice(udn.toString(), mDLANDeviceItem);
                        }
                        notifyDevicesUpdated();
                    } catch (Exception e) {
                        SLog.e(e.getMessage());
                    }
                }

            });
        }

        @Override
        public void localDeviceAdded(Registry registry, LocalDevice device) {
        }

        @Override
        public void localDeviceRemoved(Registry registry, LocalDevice device) {
            SLog.e("localDeviceRemoved 移除设备:" + device.getDetails().getFriendlyName());

        }

        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
            SLog.e("找到设备:" + device.getDetails().getFriendlyName());
            // Only MediaRenderer devices are kept; remoteDeviceRemoved applies the same filter.
            if (device.getType().getNamespace().equals("schemas-upnp-org") && device.getType().getType().equals("MediaRenderer")) {
                this.addDevice2((Device) device);
            }

        }

        @Override
        public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception e) {
            Log.v("DeviceRegistryListener", "remoteDeviceDiscoveryFailed:" + device);
        }

        @Override
        public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
            Log.v("DeviceRegistryListener", "remoteDeviceDiscoveryStarted----:" + device);
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {

            SLog.e("移除设备:" + device.getDetails().getFriendlyName());
            if (device.getType().getNamespace().equals("schemas-upnp-org") && device.getType().getType().equals("MediaRenderer")) {
                this.removeDevice(device);
            }
        }

        @Override
        public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {
        }

        /**
         * Removal is posted to the same main looper as additions so the two stay in arrival order;
         * listeners get the snapshot without the device.
         */
        public void removeDevice(RemoteDevice device) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    DeviceCache.removeDevice(((RemoteDeviceIdentity) device.getIdentity()).getUdn().toString());
                    notifyDevicesUpdated();
                }
            });
        }

        /** Hands the listeners the cached devices, then the extra (route) devices. */
        private void notifyDevicesUpdated() {
            // Skips building a snapshot when nobody is listening. Each call builds one new list
            // shared by all listeners: cached entries are added as returned, and null extra
            // entries are skipped.
            if (deviceUpdateListenerList != null && deviceUpdateListenerList.size() > 0) {
                ArrayList<CastDevice2> list = new ArrayList<>();
                Iterator<String> keyIterator = DeviceCache.getDeviceMap().keySet().iterator();

                String mac;
                CastDevice2 value;
                while (keyIterator.hasNext()) {
                    mac = keyIterator.next();
                    value = DeviceCache.getDevice(mac);
                    list.add(value);
                }
                HashMap<String,CastDevice2> map=DeviceCache.getExtraDeviceMap();
                Iterator<String> it = map.keySet().iterator();
                for(; it.hasNext();) {
                    String next = it.next();
                    CastDevice2 value1 = map.get(next);
                    if(value1 != null) {
                        list.add(value1);
                    }
                }
                // Runs on the main thread, since this is called only from posted runnables.
                for (DeviceUpdateListener deviceUpdateListener : deviceUpdateListenerList) {
                    deviceUpdateListener.onDevicesUpdated(list);
                }

            }
        }
    }
}
