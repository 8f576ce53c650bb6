package com.apps.base.eventbusevent;

/**
 * The connected device changed; the code says how.
 */
public class ControlBarDeviceFragmentEvent {
    /**
     * The code is carried unchecked; only poster and subscriber give it meaning.
     */
    private int code;

    public ControlBarDeviceFragmentEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
