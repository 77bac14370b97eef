/*
 * Writes the SDK's log lines through android.util.Log, under the caller's tag or, in the
 * one-argument forms, the shared default tag. The switches are static, so one setOnLog call
 * changes output for the whole process.
 */
package com.drateno.sdk.kit;

import android.util.Log;

/**
 * The SDK's log. Debug, info and warning lines are written only once logging is switched on
 * (Yodo1BaseApplication.testInit); errors are always written.
 */
public class YLog {
    private static final String TAG = "[drateno-games-sdk]";
    /**
     * Only stored by setDebugMode and read by isOnDebug; no writing method here consults it.
     */
    private static boolean debugMode = false;
    private static boolean onLog = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setOnLog(boolean log) {
        onLog = log;
    }

    public static boolean isOnDebug() {
        return debugMode;
    }

    public static boolean isOnLog() {
        return onLog;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf writes a null msg as the text null.
        if (onLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Throwable e) {
        if (onLog) {
            // An empty message is passed, so the throwable and its stack trace carry the content.
            Log.d(tag, "", e);
        }
    }

    public static void d(String tag, String msg, Throwable e) {
        if (onLog) {
            Log.d(tag, String.valueOf(msg), e);
        }
    }

    public static void v(String tag, String msg) {
        if (onLog) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (onLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, Throwable e) {
        // Goes through the three-argument form, so this overload also stays silent until logging
        // is on.
        i(tag, "", e);
    }

    public static void i(String tag, String msg, Throwable e) {
        if (onLog) {
            Log.i(tag, String.valueOf(msg), e);
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (onLog) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void e(String tag, Throwable e) {
        // Like the other error forms, this skips the onLog check.
        Log.e(tag, "", e);
    }
}
