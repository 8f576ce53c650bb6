package com.apps.base.eventbusevent;

/**
 * Google Cast route state check; the code is the status.
 */
public class CastDeviceStatusEvent {
    /**
     * No status values are defined here; poster and subscriber agree on them.
     */
    private int code;

    public CastDeviceStatusEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
