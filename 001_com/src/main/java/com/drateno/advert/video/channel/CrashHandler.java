package com.drateno.advert.video.channel;

import android.app.Application;

import com.drateno.sdk.kit.YLog;

/**
 * Logs a crash of the app's threads (TAD's video player runs in the game's process), then hands
 * it on to the handler that was there before.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler previous;

    static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    synchronized void init(Application application) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        YLog.e("tad, crash in " + thread.getName() + ": " + e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
