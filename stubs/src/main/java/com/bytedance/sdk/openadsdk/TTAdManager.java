package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/**
 * Stand-in for Pangle's ad manager (see com.bytedance.sdk.openadsdk.api.init.PAGSdk).
 */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Gives PAGSdk's fixed version string, not one read from a running SDK.
     */
    public String getSDKVersion() {
        return PAGSdk.getSDKVersion();
    }
}
