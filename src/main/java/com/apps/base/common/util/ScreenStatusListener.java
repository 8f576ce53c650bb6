package com.apps.base.common.util;

/**
 * Screen on / off / unlocked callbacks.
 */
public interface ScreenStatusListener {
    /**
     * Called from ScreenStatusController's receiver, on the main thread.
     */
    void onScreenOn();

    void onScreenOff();

    void userPresent();
}
