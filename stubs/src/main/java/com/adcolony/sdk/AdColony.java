package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the AdColony SDK, which is not rebuilt here. A zone fills once configure has named
 * it with an app id, and its id has AdColony's form ("vz" then letters and digits); any other zone
 * is not filled. A zone whose id holds "reward" is a rewarded zone: its ads reward when they have
 * played. Every listener call comes on the main looper.
 */
public class AdColony {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> zones = new HashSet<>();
    private static String appId;
    static Activity activity;
    private static AdColonyAppOptions appOptions = new AdColonyAppOptions();
    static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        appOptions = options;
        return configure(activity, appId, zoneIds);
    }

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        AdColony.appId = appId;
        AdColony.activity = activity;
        zones.addAll(Arrays.asList(zoneIds));
        return appId != null && !appId.isEmpty();
    }

    public static boolean setAppOptions(AdColonyAppOptions options) {
        appOptions = options;
        return true;
    }

    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        MAIN.post(() -> {
            if (fills(zoneId)) {
                listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
            } else {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        MAIN.post(() -> {
            if (fills(zoneId)) {
                listener.onRequestFilled(new AdColonyAdView(zoneId, listener, size));
            } else {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return true;
    }

    private static boolean fills(String zoneId) {
        return appId != null && !appId.isEmpty() && zones.contains(zoneId) && zoneId.matches("vz[0-9a-z]+");
    }
}
