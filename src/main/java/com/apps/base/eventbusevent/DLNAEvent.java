package com.apps.base.eventbusevent;

/**
 * DLNA connection state; the code says what happened (lost, vibrate...).
 */
public class DLNAEvent {
    /**
     * The code is carried as given; this class defines none of its values.
     */
    private int code;

    public DLNAEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
