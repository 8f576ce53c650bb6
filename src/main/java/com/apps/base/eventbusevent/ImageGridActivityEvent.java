package com.apps.base.eventbusevent;

/**
 * Picture cast result for the image grid; the code names it.
 */
public class ImageGridActivityEvent {
    /**
     * Code values have meaning only to the posters and subscribers.
     */
    private int code;

    public ImageGridActivityEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
