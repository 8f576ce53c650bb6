/*
 * Holds a device name; of the eight constructor arguments, only deviceName is stored.
 */
package app.model;

public class DeviceInfo{

    private String deviceName;
    public DeviceInfo(String deviceName, String command, String uuid, String width, String height, String screenType, String receiverIp, String receiverPort) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
