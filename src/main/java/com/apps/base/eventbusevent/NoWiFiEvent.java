package com.apps.base.eventbusevent;

/**
 * Wi-Fi was lost.
 */
public class NoWiFiEvent {
}
