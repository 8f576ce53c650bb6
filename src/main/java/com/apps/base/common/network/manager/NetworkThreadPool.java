/*
 * Holds one process-wide fixed-size thread pool, created lazily by getThreadPool, to which execute
 * hands runnables for background work.
 */
package com.apps.base.common.network.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkThreadPool {

    private static NetworkThreadPool singleton = null;

    private ExecutorService executorService;

    /**
     * Sized from the core count: 4 cores give 4 * 2 + 1 = 9 threads, and tasks beyond that wait in
     * the pool's queue.
     */
    private NetworkThreadPool() {
        executorService = Executors
                .newFixedThreadPool((Runtime.getRuntime()
                        .availableProcessors() * 2) + 1);
    }

    /**
     * Checks twice, the second time under the class lock, so concurrent first calls create only
     * one pool.
     */
    public static NetworkThreadPool getThreadPool() {
        if (singleton == null) {
            synchronized (NetworkThreadPool.class) {
                if (singleton == null) {
                    singleton = new NetworkThreadPool();
                }
            }
        }
        return singleton;
    }

    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
