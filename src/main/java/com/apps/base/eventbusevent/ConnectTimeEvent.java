package com.apps.base.eventbusevent;

/**
 * Time left, in seconds, before a cast connection attempt times out.
 */
public class ConnectTimeEvent {
    /**
     * Seconds, carried as given; nothing here rejects zero or negatives.
     */
    private int timeOut;

    public ConnectTimeEvent(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getTimeOut() {
        return timeOut;
    }
}
