/*
 * Plain value object for one cast target: its id, display name and IP, a flag fixed at
 * construction that tells a Google Cast route from a DLNA renderer, and a connected flag.
 */
package cast.lib.core.bean;

/**
 * A cast target in the device lists: a DLNA renderer (by UDN) or a Google Cast route (by route id).
 */
public class CastDevice2 {
    private String deviceId;
    private String deviceName;
    private String ip;
    private boolean googleCastDevice;
    /**
     * Has a setter but no getter, so nothing shown reads it back.
     */
    private boolean googleCastDeviceConnect;

    public CastDevice2(String deviceId, String deviceName, boolean googleCastDevice) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.googleCastDevice = googleCastDevice;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isGoogleCastDevice() {
        return googleCastDevice;
    }

    public void setGoogleCastDeviceConnect(boolean googleCastDeviceConnect) {
        this.googleCastDeviceConnect = googleCastDeviceConnect;
    }
}
