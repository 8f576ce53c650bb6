/*
 * Drives a DLNA media renderer. Each command finds the AVTransport, RenderingControl or
 * ConnectionManager service on the selected device and runs a matching callback through the UPnP
 * control point, handing it mHandle. mHandle's switch turns message codes into further commands or
 * into EventBus events for the screen that the inherited type field selects. One of the
 * setCurrentPlayUri overloads must store uri, metaData, mimeType and type before setAVURL or
 * getProtocolInfos use them.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.apps.base.common.data.AppGlobalData;
import com.apps.base.dlna.bean.DeviceItem;
import com.apps.base.eventbusevent.AudioListActivityEvent;
import com.apps.base.eventbusevent.DLNAEvent;
import com.apps.base.eventbusevent.DisplayControlActivityEvent;
import com.apps.base.eventbusevent.ImageBrowseActivityEvent;
import com.apps.base.eventbusevent.ImageGridActivityEvent;
import com.apps.base.eventbusevent.VideoListActivityEvent;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceType;
import org.greenrobot.eventbus.EventBus;

public class DMCControl extends IDMCControl {

    public static final String TAG = DMCControl.class.getSimpleName();

    public DMCControl(AndroidUpnpService upnpService, DeviceItem device) {
        super(upnpService, device);
    }

    /**
     * Returns silently when there is no device item, device or AVTransport service. It sends the
     * stored uri and metaData, whatever the type argument is.
     */
    @Override
    public void setAVURL(int type) {
        if (executeDeviceItem == null) {
            return;
        }
        if (executeDeviceItem.getDevice() == null) {
            return;
        }
        Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("AVTransport"));
        if (service == null) {
            return;
        }
        upnpService.getControlPoint().execute(new SetAVTransportURIActionCallback(service, uri, mHandle, metaData));
        if (AppGlobalData.ISDEBUG) {
            Log.d("setAVURL", "metaData=" + metaData);
        }
    }

    @Override
    public void play() {
        // Unlike setAVURL, this has no null checks on the device; a missing device throws inside
        // the try, and the empty catch drops the command without any trace.
        try {
            Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("AVTransport"));
            if (service == null) {
                return;
            }
            upnpService.getControlPoint().execute(new PlayCallback(service, mHandle));
        } catch (Exception e) {
        }

    }

    @Override
    public void pause() {
        try {
            Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("AVTransport"));
            if (service == null) {
                return;
            }
            upnpService.getControlPoint().execute(new PauseCallback(service, mHandle));
        } catch (Exception e) {
        }
    }

    @Override
    public void stop() {
        // As with play, any exception is caught; here it is swallowed as well, since nothing is
        // logged or thrown.
        try {
            Service service = executeDeviceItem.getDevice().findService(
                    new UDAServiceType("AVTransport"));
            if (service == null) {
                return;
            }
            upnpService.getControlPoint().execute(new StopCallback(service, mHandle));

        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * 获取播放设备支持的协议信息
     */
    @Override
    public void getProtocolInfos() {

        // Queries the renderer's ConnectionManager, passing the mimeType that the type-taking
        // setCurrentPlayUri overloads derive from the uri.
        try {
            Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("ConnectionManager"));
            if (service == null) {
                return;
            }
            upnpService.getControlPoint().execute(
                    new GetProtocolInfoCallback(service, upnpService.getControlPoint(), mHandle, mimeType));
        } catch (Exception e) {

        }

    }

    @Override
    public void getTransportInfo() {
        try {
            Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("AVTransport"));
            if (service == null) {
                return;
            }
            upnpService.getControlPoint().execute(new GetTransportInfoCallback(service, mHandle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置媒体播放设备的音量
     */
    @Override
    public void setVolume(long volume, int isSetVolume) {
        // This has no try or null check, so a missing device throws to the caller. isSetVolume 0
        // lowers the volume by one and any other value raises it by one; a value at 0 is not
        // lowered and one at 100 or more is not raised. For example, 37 raised gives 38, and 0
        // lowered stays 0.
        Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("RenderingControl"));
        if (service == null) {
            return;
        }
        if (isSetVolume == 0) {
            if (volume > 0) {
                volume -= 1;
            }
        } else {
            if (volume < 100) {
                volume += 1;
            }
        }
        upnpService.getControlPoint().execute(new SetVolumeCallback(service, volume, mHandle));
    }

    /**
     * 获取播放媒体的信息
     */
    @Override
    public void getMediaInfo() {
        // This has no guard on the device or try block, so a missing device throws to the caller.
        Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("AVTransport"));
        if (service == null) {
            return;
        }
        upnpService.getControlPoint().execute(new GetMediaInfoCallback(service, mHandle));
    }

    /**
     * 获取播放媒体的位置信息
     */

    @Override
    public void getPositionInfo() {
        try {
            Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("AVTransport"));
            if (service == null) {
                return;
            }
            upnpService.getControlPoint().execute(new GetPositionInfoCallback(service, mHandle));
        } catch (Exception e) {
        }
    }


    /**
     * 获取播放音量
     */
    @Override
    public void getVolume(int stopType) {
        // Besides the device checks, this also returns when mHandle is null; stopType is passed on
        // to the callback unchanged.
        if (executeDeviceItem == null) {
            return;
        }
        if (executeDeviceItem.getDevice() == null) {
            return;
        }
        Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("RenderingControl"));
        if (service == null) {
            return;
        }
        if (mHandle == null) {
            return;
        }

        upnpService.getControlPoint().execute(new GetVolumeCallback(service, mHandle, stopType));
    }

    /**
     * 设置从当前的play url开始播放
     *
     * @param position
     */
    @Override
    public void seekToPosition(String position) {
        // The position string goes to SeekCallback as given, with no parsing or check.
        if (executeDeviceItem == null) {
            return;
        }
        if (executeDeviceItem.getDevice() == null) {
            return;
        }
        Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("AVTransport"));
        if (service == null) {
            return;
        }
        upnpService.getControlPoint().execute(new SeekCallback(service, position, mHandle));
    }


    /**
     * 获取当前的静音状态
     */
    @Override
    public void getMute() {
        // getMute and setMute look up RenderingControl without guarding the device, so a missing
        // device throws to the caller.
        Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("RenderingControl"));
        if (service == null) {
            return;
        }
        upnpService.getControlPoint().execute(new GetMuteCallback(service, mHandle));

    }


    /**
     * 设置静音
     */

    @Override
    public void setMute(boolean isMute) {
        Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("RenderingControl"));
        if (service == null) {
            return;
        }
        upnpService.getControlPoint().execute(new SetMuteCalllback(service, isMute, mHandle));
    }

    @Override
    public void setMuteToActivity(boolean mute) {

    }

    @Override
    public void getCurrentConnectionInfo() {
        try {
            // Event 85 is posted before the service lookup, so subscribers receive it even when
            // the device has no ConnectionManager or the lookup throws.
            EventBus.getDefault().post(new DLNAEvent(85));
            Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("ConnectionManager"));
            if (service == null) {
                return;
            }
            upnpService.getControlPoint().execute(
                    new GetCurrentConnectionInfoCallback(service, upnpService.getControlPoint(), 0, mHandle));//连接之后获取连接属于哪一个AVTransportID
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The callback is created once and then reused for every later subscription request.
     */
    private GetSubscriptionCallback subscriptionCallback;

    public void getSubscription() {
        Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("AVTransport"));
        if (service == null) {
            return;
        }
        if (subscriptionCallback == null) {
            // The service found on the first call is bound in for good, so later calls reuse it
            // even if executeDeviceItem now points at another device.
            subscriptionCallback = new GetSubscriptionCallback(service, mHandle, 600);
        }
        upnpService.getControlPoint().execute(subscriptionCallback);
    }

    @Override
    public void setCurrentPlayUri(String uri) {
        // An empty uri is stored as the literal "uri=null"; the mime-deriving overloads then get
        // "null" as the type, and this.uri never holds null.
        if (TextUtils.isEmpty(uri)) {
            this.uri = "uri=null";
        } else {
            this.uri = uri;
        }
        if (AppGlobalData.ISDEBUG)
            Log.d(TAG, "this.uri=" + this.uri);
    }

    @Override
    public void setCurrentPlayUri(String uri, String metaData) {
        if (TextUtils.isEmpty(uri)) {
            this.uri = "uri=null";
        } else {
            this.uri = uri;
        }
        // metaData is stored as given, including null, and setAVURL sends it with the uri.
        this.metaData = metaData;
        if (AppGlobalData.ISDEBUG)
            Log.d(TAG, "this.uri=" + this.uri);
        if (AppGlobalData.ISDEBUG)
            Log.d(TAG, "this.metaData=" + this.metaData);
    }

    @Override
    public void setCurrentPlayUri(String uri, int type) {
        if (TextUtils.isEmpty(uri)) {
            this.uri = "uri=null";
        } else {
            this.uri = uri;
        }
        mimeType = this.uri.substring(this.uri.lastIndexOf("=") + 1).toLowerCase();
        this.type = type;
        if (AppGlobalData.ISDEBUG)
            Log.d(TAG, "this.uri=" + this.uri);
        Log.d(TAG, "this.mimeType=" + mimeType);
        Log.d(TAG, "this.type=" + this.type);
    }

    @Override
    public void setCurrentPlayUri(String uri, String metaData, int type, boolean isImage) {
        if (TextUtils.isEmpty(uri)) {
            this.uri = "uri=null";
        } else {
            this.uri = uri;
        }
        this.metaData = metaData;
        mimeType = this.uri.substring(this.uri.lastIndexOf("=") + 1).toLowerCase();
        this.type = type;
        // isImage is read by codes 13 and 14, which post no list events when it is true.
        this.isImage = isImage;
        Log.d(TAG, "this.uri=" + this.uri);
        Log.d(TAG, "this.metaData=" + metaData);
        Log.d(TAG, "this.mimeType=" + mimeType);
        Log.d(TAG, "this.type=" + this.type);
    }

    @Override
    public void getConnect() {

        try {

            // Like play, a missing device is caught and dropped silently.
            Service service = executeDeviceItem.getDevice().findService(new UDAServiceType("AVTransport"));
            if (service == null) {
                return;
            }

            upnpService.getControlPoint().execute(new GetConnectCallback(service, mHandle));
        } catch (Exception e) {
        }

    }

    @Override
    public void stopType(int stopType) {

        // This overwrites type, which picks the branches for codes 1, 9, 10, 11, 13, 14 and 51 in
        // mHandle.
        this.type = stopType;

    }

    /**
     * The no-argument Handler binds to the Looper of the thread running this field initialiser, so
     * DMCControl must be constructed on a thread that has a Looper.
     */
    public Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.e("DMCControl", "收到消息DMCControl code:" + msg.what);
            switch (msg.what) {
                // Code 0 sends the stop command.
                case 0:
                    stop();
                    break;
                case 1:
                    // Code 1 posts event 86 to the screen picked by type: 5 image grid, 6 audio
                    // list, 7 video list, 8 image browse. Any other type posts nothing.
                    if (type == 5) {
                        EventBus.getDefault().post(new ImageGridActivityEvent(86));
                    } else if (type == 7) {
                        EventBus.getDefault().post(new VideoListActivityEvent(86));
                    } else if (type == 6) {
                        EventBus.getDefault().post(new AudioListActivityEvent(86));
                    } else if (type == 8) {
                        EventBus.getDefault().post(new ImageBrowseActivityEvent(86));
                    }
                    break;
                case 2:
                    System.out.println("停止失败了");
                    break;


                case 3:
                    // Code 3 passes the volume from the bundle back to setVolume, with
                    // "isSetVolume" 0 stepping down and any other value stepping up.
                    if (msg.getData().getInt("isSetVolume") == 0) {
                        setVolume(msg.getData().getLong("getVolume"), 0);
                    } else {
                        setVolume(msg.getData().getLong("getVolume"), 1);
                    }
                    break;
                case 6:
                    // Code 6 records the reported mute state and then asks for the opposite state,
                    // which toggles mute.
                    isMute = msg.getData().getBoolean("mute");
                    setMute(!isMute);
                    break;
                case 9:
                    // Codes 9, 10 and 11 map types 1 to 4 onto three code families: 9 goes to 39,
                    // 42, 45 or 48 (setAVURL). For example, type 3 with code 9 sends 45 and then
                    // calls setAVURL(3). sendEmptyMessage queues the new code, so it runs on a
                    // later pass of the loop, not inside this call.
                    if (type == 1) {
                        mHandle.sendEmptyMessage(39);
                    } else if (type == 2) {
                        mHandle.sendEmptyMessage(42);
                    } else if (type == 3) {
                        mHandle.sendEmptyMessage(45);
                    } else if (type == 4) {
                        mHandle.sendEmptyMessage(48);
                    }
                    break;
                case 10:
                    // Code 10 goes to 40, 43, 46 or 49. For example, type 2 sends 43, which sends
                    // 12, which starts play.
                    if (type == 1) {
                        mHandle.sendEmptyMessage(40);
                    } else if (type == 2) {
                        mHandle.sendEmptyMessage(43);
                    } else if (type == 3) {
                        mHandle.sendEmptyMessage(46);
                    } else if (type == 4) {
                        mHandle.sendEmptyMessage(49);

                    }
                    break;
                case 11:
                    // Code 11 goes to 41, 44, 47 or 50. For example, type 3 sends 47, which posts
                    // VideoListActivityEvent(2).
                    if (type == 1) {
                        mHandle.sendEmptyMessage(41);
                    } else if (type == 2) {
                        mHandle.sendEmptyMessage(44);
                    } else if (type == 3) {
                        mHandle.sendEmptyMessage(47);
                    } else if (type == 4) {
                        mHandle.sendEmptyMessage(50);
                    }
                    break;
                case 12:
                    play();
                    break;

                case 14:
                    // Code 14 posts event 2 to the audio list for type 2 or the video list for
                    // type 3, only when isImage is false; types 1 and 4 do nothing.
                    if (type == 1) {

                    } else if (type == 2) {
                        if (!isImage) {
                            EventBus.getDefault().post(new AudioListActivityEvent(2));
                        }
                    } else if (type == 3) {
                        if (!isImage) {
                            EventBus.getDefault().post(new VideoListActivityEvent(2));
                        }
                    } else if (type == 4) {

                    }
                    break;
                case 18:
                    pause();
                    break;
                case 29:
                    // Codes 29 and 28 re-enter as 11 and 9, so they follow the same type mapping.
                    mHandle.sendEmptyMessage(11);
                    break;
                case 28:
                    mHandle.sendEmptyMessage(9);
                    break;
                case 24:
                    getTransportInfo();
                    break;
                case 27:
                    getProtocolInfos();
                    break;
                case 30:
                    getPositionInfo();
                    break;
                case 33:
                    getMute();
                    break;
                case 13:
                    // Code 13, when isImage is false, posts event 1 to the audio list with
                    // DisplayControl event 1 for type 2, or event 1 to the video list with
                    // DisplayControl event 87 for type 3.
                    if (type == 1) {

                    } else if (type == 2) {
                        if (!isImage) {
                            EventBus.getDefault().post(new AudioListActivityEvent(1));
                            EventBus.getDefault().post(new DisplayControlActivityEvent(1));
                        }
                    } else if (type == 3) {
                        if (!isImage) {
                            EventBus.getDefault().post(new VideoListActivityEvent(1));
                            EventBus.getDefault().post(new DisplayControlActivityEvent(87));
                        }
                    } else if (type == 4) {

                    }
                    break;
                case 52:
                    // Code 52 requests connection info, which first posts DLNAEvent(85).
                    getCurrentConnectionInfo();
                    break;
                case 39:
                    setAVURL(1);
                    break;
                case 40:
                        EventBus.getDefault().post(new ImageBrowseActivityEvent(12));

                    break;
                case 41:
                        EventBus.getDefault().post(new ImageBrowseActivityEvent(13));
                    break;
                case 51:
                    // Code 51 posts a per-type event: ImageBrowse 9 for type 1, AudioList 3 for
                    // type 2, VideoList 8 for type 3.
                    if (type == 1) {
                            EventBus.getDefault().post(new ImageBrowseActivityEvent(9));
                    } else if (type == 2) {
                        EventBus.getDefault().post(new AudioListActivityEvent(3));
                    } else if (type == 3) {
                        EventBus.getDefault().post(new VideoListActivityEvent(8));
                    } else if (type == 4) {

                    }
                    break;
                case 44:
                    EventBus.getDefault().post(new AudioListActivityEvent(2));
                    break;
                case 47:
                    EventBus.getDefault().post(new VideoListActivityEvent(2));
                    break;
                case 45:
                    setAVURL(3);
                    break;
                case 48:
                    setAVURL(4);
                    break;
                case 42:
                    setAVURL(2);
                    break;
                case 43:
                    // Codes 43 and 46, reached from code 10 for types 2 and 3, both lead to play
                    // through code 12.
                    mHandle.sendEmptyMessage(12);
                    break;

                case 46:
                    mHandle.sendEmptyMessage(12);
                    break;

                case 53:
                    getConnect();
                    break;
            }
        }
    };
}
