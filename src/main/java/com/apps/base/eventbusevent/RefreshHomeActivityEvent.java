package com.apps.base.eventbusevent;

/**
 * Asks the home screen to refresh a page or the tabs; the code says which.
 */
public class RefreshHomeActivityEvent {
    /**
     * The code is carried unchecked; only poster and subscriber give it meaning.
     */
    private int code;

    public RefreshHomeActivityEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
