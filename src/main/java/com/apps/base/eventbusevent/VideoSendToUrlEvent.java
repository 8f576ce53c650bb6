/*
 * Event type with no data; an instance only signals that it was posted.
 */
package com.apps.base.eventbusevent;

public class VideoSendToUrlEvent {


    public VideoSendToUrlEvent() {
        super();
    }
}
