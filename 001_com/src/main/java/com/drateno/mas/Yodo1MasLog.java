package com.drateno.mas;

import com.drateno.sdk.kit.YLog;

/**
 * MAS's log; it writes through the SDK's log, so the settings' debugEnabled turns it on.
 */
public class Yodo1MasLog {
    private static final String PREFIX = "[Yodo1Mas]";

    public static void d(String tag, String msg) {
        YLog.d(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        YLog.e(PREFIX + tag, msg);
    }
}
