/*
 * Abstract base for a DLNA controller bound to one AndroidUpnpService and one target DeviceItem.
 * It declares transport, volume, mute, connection and seek operations for subclasses to implement.
 * It also holds content-type codes, short UPnP service names and the per-playback fields a
 * subclass fills in.
 */
package com.apps.base.dlna.dmc;

import com.apps.base.dlna.bean.DeviceItem;

import org.jupnp.android.AndroidUpnpService;


public abstract class IDMCControl {
    /**
     * Type codes 1 to 9 are written in hex and TYPE_FILE is decimal 10, so all ten values are
     * distinct and run from 1 to 10.
     */
    public static final int TYPE_IMAGE=0x0001;
    public static final int TYPE_AUDIO=0x0002;
    public static final int TYPE_VIDEO=0x0003;
    public static final int TYPE_COMMAND=0x0004;
    public static final int TYPE_IMAGE_STOP=0x0005;
    public static final int TYPE_AUDIO_STOP=0x0006;
    public static final int TYPE_VIDEO_STOP=0x0007;
    public static final int TYPE_IMAGE_BROWSE_STOP=0x0008;
    public static final int TYPE_SPEED_CAST_STOP=0x0009;
    public static final int TYPE_FILE=10;
    public static final int ADD_VOC=1;
    public static final int CUT_VOC=0;
    protected  int type;
    public boolean isMute=false;
    /**
     * These hold only the short service type names, without a urn prefix or version number.
     */
    public static final String ServiceType_AVTransport ="AVTransport";
    public static final String ServiceType_RenderingControl ="RenderingControl";
    public static final String ServiceType_ConnectionManager ="ConnectionManager";
    /**
     * Static and public, so one flag is shared by every controller instance.
     */
    public static boolean  isExit = false;
    protected AndroidUpnpService upnpService;
    protected DeviceItem executeDeviceItem;
    protected String uri;
    protected String metaData;
    protected boolean isImage;
    protected String mimeType;

    /**
     * Only the service and the device are set here. type, uri, metaData, isImage and mimeType keep
     * their Java defaults until a subclass assigns them.
     */
    public IDMCControl(AndroidUpnpService upnpService,DeviceItem executeDeviceItem){
        this.upnpService = upnpService;
        this.executeDeviceItem = executeDeviceItem;

    }

    public abstract void getTransportInfo();

    public abstract void setAVURL(int type);

    public abstract void play();

    public abstract void setMuteToActivity(boolean isMute);

    public abstract void setMute(boolean isMute);

    public abstract void getMute();

    public abstract void setVolume(long NewVolume,int type);

    public abstract void getVolume(int type);

    public abstract void getProtocolInfos();

    public abstract void getConnect();

    public abstract void getCurrentConnectionInfo();

    public abstract void getPositionInfo();

    public abstract void getMediaInfo();

    public abstract void pause();

    public abstract void stop();

    public abstract void stopType(int type);

    public abstract void seekToPosition(String position);

    public abstract void setCurrentPlayUri(String uriPath);

    public abstract void setCurrentPlayUri(String uriPath,String filename);

    public abstract void setCurrentPlayUri(String uriPath,String filename,int type,boolean isImage);

    public abstract void setCurrentPlayUri(String uriPath,int diaplayType);
}
