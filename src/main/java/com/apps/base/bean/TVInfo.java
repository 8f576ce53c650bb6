/*
 * Mutable pairing of a cast ID with a device name, both set in the constructor and readable or
 * replaceable through getters and setters.
 */
package com.apps.base.bean;

public class TVInfo {

    private String castID;
    private String deviceName;

    public TVInfo(String castID, String deviceName) {
        this.castID = castID;
        this.deviceName = deviceName;
    }

    public String getCastID() {
        return castID;
    }

    public void setCastID(String castID) {
        this.castID = castID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
