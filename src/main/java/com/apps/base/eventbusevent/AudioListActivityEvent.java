package com.apps.base.eventbusevent;

/**
 * Audio playback request or result; the code names the action (previous, next, current, random...).
 */
public class AudioListActivityEvent {
    /**
     * Code values have meaning only to the posters and subscribers.
     */
    private int code;

    public AudioListActivityEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
