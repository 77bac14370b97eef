/*
 * Runs tasks in the background on one lazily created shared pool with a single thread, so tasks
 * passed to run execute one at a time in the order they were submitted.
 */
package com.elmetia.qiniu.android.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncRun {

    private static ThreadPoolExecutor sExecutor;

    public static void run(final Runnable runnable) {
        synchronized (AsyncRun.class) {
            if (sExecutor == null) {
                // Up to 15 tasks can wait. Under the default policy a further task is rejected
                // with an exception. The thread stays alive while idle.
                sExecutor = new ThreadPoolExecutor(1, 1, 15,
                        TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(15));
            }
        }
        sExecutor.execute(runnable);
    }

}
