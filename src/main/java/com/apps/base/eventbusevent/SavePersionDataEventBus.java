/*
 * Event object holding one integer code, set once and read back.
 */
package com.apps.base.eventbusevent;

public class SavePersionDataEventBus {
    private int code;

    public SavePersionDataEventBus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
