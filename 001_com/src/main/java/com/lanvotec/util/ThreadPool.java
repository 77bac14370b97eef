/*
 * Creates one cached thread pool on first use and hands out the same pool after that. Its threads
 * are daemon threads sharing one name, and synchronization makes racing first callers still get a
 * single pool.
 */
package com.lanvotec.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool for the SDK's background work.
 */
public class ThreadPool {
    private static ExecutorService executor;

    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "ElmeTia-Worker");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }
}
