/*
 * Event object pairing a path string with an integer code, both set only by the constructor and
 * read through getters.
 */
package com.apps.base.eventbusevent;

public class SpeedCastShareActivityE {


    public SpeedCastShareActivityE(String newPath, int code) {
        this.newPath = newPath;
        this.code = code;
    }

    private String newPath;
    private int code;

    public int getCode() {
        return code;
    }

    public String getNewPath() {
        return newPath;
    }
}
