/*
 * Declares an empty class with no fields or methods, so each instance carries only its type.
 */
package com.apps.base.eventbusevent;

public class DisplayControlSpeedEvent {
}
