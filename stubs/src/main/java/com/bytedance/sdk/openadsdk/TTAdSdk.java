package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/**
 * Stand-in for Pangle's older entry (see com.bytedance.sdk.openadsdk.api.init.PAGSdk).
 */
public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }

    public static boolean isInitSuccess() {
        return PAGSdk.isInitSuccess();
    }
}
