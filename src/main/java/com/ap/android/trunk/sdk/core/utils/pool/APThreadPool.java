/*
 * Lazily created process-wide holder of an executor for background SDK work, backed by a cached
 * thread pool that creates threads on demand.
 */
package com.ap.android.trunk.sdk.core.utils.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK后台任务线程池
 */
public class APThreadPool {
    public static volatile APThreadPool instance;

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static APThreadPool getInstance() {
        // Double-checked locking: the volatile instance field makes the fully built pool visible
        // to other threads.
        if (instance == null) {
            synchronized (APThreadPool.class) {
                if (instance == null) {
                    instance = new APThreadPool();
                }
            }
        }
        return instance;
    }

    public void exec(Runnable runnable) {
        executor.execute(runnable);
    }
}
