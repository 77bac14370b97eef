package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

import stubs.ads.StandInAd;

/**
 * Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, PAGSdk's init with the older TTAdSdk
 * ads): init with a numeric app id answers on the main looper; a numeric code id loads (error 40006
 * otherwise); a banner renders as a box in Pangle's colour; a shown ad reports show, click (reward)
 * and close. The privacy values are kept as set (PAGConfig).
 */
public class PAGSdk {
    private static boolean initSuccess;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        StandInAd.post(() -> {
            if (StandInAd.matches(config.appId, "\\d+")) {
                initSuccess = true;
                callback.success();
            } else {
                callback.fail(4000, "invalid app id: " + config.appId);
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static String getSDKVersion() {
        return "5.5.0.5";
    }
}
