package com.my.target.common;

import android.content.Context;

/**
 * Stand-in for the myTarget SDK (com.my.target 5.x): init is at once; a slot id above 0 loads, any
 * other has no ad ("No ad"); a shown ad reports display, click (reward) and dismiss on the main
 * looper. The privacy values are kept as set (MyTargetPrivacy).
 */
public class MyTargetManager {
    private static boolean initialized;

    public static void initSdk(Context context) {
        initialized = true;
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }
}
