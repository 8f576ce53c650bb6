package com.apps.base.eventbusevent;

/**
 * Media settings changed; pages reload their data.
 */
public class InitDataEvent {
    /**
     * The code is carried as given; this class defines none of its values.
     */
    private int code;

    public InitDataEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
