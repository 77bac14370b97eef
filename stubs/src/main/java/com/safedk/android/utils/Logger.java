package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for SafeDK's logger, which the splash activities' instrumented start calls.
 */
public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
