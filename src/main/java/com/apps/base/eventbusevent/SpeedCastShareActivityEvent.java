/*
 * Event object holding one integer code, set once and read back.
 */
package com.apps.base.eventbusevent;

public class SpeedCastShareActivityEvent {
    private int code;

    public SpeedCastShareActivityEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
