package com.apps.base.eventbusevent;

/**
 * Playback-control state for the control screen; the code names it.
 */
public class DisplayControlActivityEvent {
    /**
     * The code is carried unchecked; this class gives it no meaning.
     */
    private int code;

    public DisplayControlActivityEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
