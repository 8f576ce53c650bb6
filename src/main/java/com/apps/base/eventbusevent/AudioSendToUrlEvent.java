package com.apps.base.eventbusevent;

/**
 * Asks the home screen to send the current audio to the TV.
 */
public class AudioSendToUrlEvent {
}
