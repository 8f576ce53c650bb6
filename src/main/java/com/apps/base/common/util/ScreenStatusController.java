/*
 * Turns the system broadcasts for screen on, screen off and user unlock into calls on a
 * ScreenStatusListener. startListen registers one receiver on the given context for those three
 * actions, and stopListen unregisters it, so the two calls are made as a pair on the same context.
 */
package com.apps.base.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the screen turning on or off and the user unlocking, between startListen and stopListen.
 */
public class ScreenStatusController {
    private Context context;
    private ScreenStatusListener listener;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener field is read at each broadcast, so it can be set or replaced before or
            // after startListen; while none is set, broadcasts are dropped.
            if (listener == null) return;
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                listener.userPresent();
            }
        }
    };

    public ScreenStatusController(Context context) {
        this.context = context;
    }

    public void setScreenStatusListener(ScreenStatusListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    public void stopListen() {
        // Android throws IllegalArgumentException if this receiver is not currently registered, so
        // this runs only after startListen.
        context.unregisterReceiver(receiver);
    }
}
