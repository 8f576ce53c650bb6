package com.apps.base.eventbusevent;

/**
 * Picture cast result for the image browser; the code names it.
 */
public class ImageBrowseActivityEvent {
    /**
     * Code values have meaning only to the posters and subscribers.
     */
    private int code;

    public ImageBrowseActivityEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
