package com.apps.base.eventbusevent;

/**
 * The device list changed.
 */
public class DeviceListActivityEvent {
}
