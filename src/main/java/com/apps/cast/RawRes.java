package com.apps.cast;

/** Resource identifiers for files in the raw folder. */
public final class RawRes {

    /**
     * Read by LongLiveService as the audio that is looped during mirroring.
     */
    public static final int testy5s;

    static {
        // The value is assigned in a static block, so it is not a compile-time constant and
        // callers read it when the class is loaded.
        testy5s = 2131623937;
    }
}
