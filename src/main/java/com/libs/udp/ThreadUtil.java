/*
 * Static helpers for switching threads: background work goes to one shared pool of 100 fixed
 * threads, and main-thread work is posted to a Handler bound to the main Looper.
 */
package com.libs.udp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static Executor sExecutor = Executors.newFixedThreadPool(100);
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    public static void runOnBackground(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        sHandler.post(runnable);
    }
}
