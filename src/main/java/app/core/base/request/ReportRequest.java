/*
 * Holds the string fields of one usage report and offers setters only, so the fields are read by
 * whatever serializes the object. setEndTime and setTimestamp both write the same timeKey field,
 * so the later call wins: setEndTime("a") then setTimestamp("b") leaves timeKey "b".
 */
package app.core.base.request;

/**
 * Body of a device-list usage report. The end time or timestamp goes out as "timeKey", the field
 * CommonParamsInterceptor builds the Key header from.
 */
public class ReportRequest {
    private String deviceId;
    private String ipAddress;
    private String macAddress;
    private String osVersion;
    private String duration;
    private String brand;
    private String model;
    private String channel;
    private String platform;
    private String triggerType;
    private String connected;
    private String reason;
    private String errorMessage;
    private String action;
    /**
     * Written by both time setters; no other field stores either value.
     */
    private String timeKey;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public void setConnected(String connected) {
        this.connected = connected;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Overwrites any value set earlier by setTimestamp.
     */
    public void setEndTime(String endTime) {
        this.timeKey = endTime;
    }

    public void setTimestamp(String timestamp) {
        this.timeKey = timestamp;
    }
}
