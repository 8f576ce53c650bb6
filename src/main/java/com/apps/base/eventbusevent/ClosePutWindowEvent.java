package com.apps.base.eventbusevent;

/**
 * Asks the title bar to hide its close-cast button.
 */
public class ClosePutWindowEvent {
    /**
     * The code is carried unchecked; this class gives it no meaning.
     */
    private int code;

    public ClosePutWindowEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
