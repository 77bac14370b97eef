package com.supersonic.mediationsdk.logger;

import android.util.Log;

/**
 * Stand-in for Supersonic's logger: a line to Android's log under the tag's name (level 0 verbose,
 * 1 info, 2 warning, 3 error).
 */
public class SupersonicLogger {
    public enum SupersonicTag {
        API, ADAPTER_API, CALLBACK, ADAPTER_CALLBACK, NETWORK, INTERNAL, NATIVE
    }

    public void log(SupersonicTag tag, String message, int level) {
        Log.println(level >= 3 ? Log.ERROR : level == 2 ? Log.WARN : level == 1 ? Log.INFO : Log.VERBOSE, "Supersonic " + tag, message);
    }
}
