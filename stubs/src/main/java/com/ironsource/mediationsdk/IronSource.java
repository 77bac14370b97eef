package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ironSource SDK, which is not rebuilt here. Its mediation (init) loads a
 * rewarded video, an interstitial and banners once it has an app key; its demand-only mode
 * (initISDemandOnly) loads for an instance id of digits. Loads before init fail with 508, other
 * ids with 509 (no fill). A show opens, (for a video) rewards, reports the impression and closes;
 * a show of nothing loaded fails with 509. It keeps the consent and meta data it is given. Every
 * listener call comes on the main looper.
 */
public class IronSource {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, String> metaData = new HashMap<>();
    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    private static final Set<String> readyRewardedInstances = new HashSet<>();
    private static final Set<String> readyInterstitialInstances = new HashSet<>();
    private static String appKey;
    private static String demandOnlyAppKey;
    private static Boolean consent;
    private static boolean rewardedVideoReady;
    private static boolean interstitialReady;
    private static RewardedVideoManualListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener demandOnlyRewardedVideoListener;
    private static ISDemandOnlyInterstitialListener demandOnlyInterstitialListener;

    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL, BANNER
    }

    /**
     * Only stores the key; nothing is set up or contacted, unlike ironSource, whose init starts
     * the SDK for the given ad units.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        demandOnlyAppKey = appKey;
    }

    static boolean isInit(String key) {
        return key != null && !key.isEmpty();
    }

    /**
     * Ignored here, so no log message ever reaches the listener.
     */
    public static void setLogListener(LogListener listener) {
    }

    /**
     * No adapters exist here, so this does nothing.
     */
    public static void setAdaptersDebug(boolean enabled) {
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static Boolean getConsent() {
        return consent;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static String getMetaData(String key) {
        return metaData.get(key);
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    /**
     * Empty here, as is onPause; ironSource tracks the activity's lifecycle through these calls.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    private static void impression(String adUnit, String instance) {
        for (ImpressionDataListener listener : new ArrayList<>(impressionListeners)) {
            // Revenue is a fixed 0.01 for every impression; ironSource reports what the serving
            // network paid.
            listener.onImpressionSuccess(new ImpressionData(adUnit, instance, 0.01));
        }
    }

    private static IronSourceError noFill() {
        return new IronSourceError(509, "No ads to show");
    }

    private static IronSourceError error(String key) {
        return isInit(key) ? noFill() : new IronSourceError(508, "Init has not been called");
    }

    //region Rewarded video (manual load)
    public static void setManualLoadRewardedVideo(RewardedVideoManualListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoReady;
    }

    public static void loadRewardedVideo() {
        MAIN.post(() -> {
            if (!isInit(appKey)) {
                rewardedVideoListener.onRewardedVideoAdLoadFailed(error(appKey));
                return;
            }
            rewardedVideoReady = true;
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
            rewardedVideoListener.onRewardedVideoAdReady();
        });
    }

    public static void showRewardedVideo() {
        showRewardedVideo("DefaultRewardedVideo");
    }

    public static void showRewardedVideo(String placementName) {
        final boolean ready = rewardedVideoReady;
        rewardedVideoReady = false;
        MAIN.post(() -> {
            if (!ready) {
                rewardedVideoListener.onRewardedVideoAdShowFailed(noFill());
                return;
            }
            // All show callbacks come in one post with no ad on screen; in ironSource they follow
            // the user's viewing.
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdStarted();
            rewardedVideoListener.onRewardedVideoAdEnded();
            rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName));
            impression("rewarded_video", placementName);
            rewardedVideoListener.onRewardedVideoAdClosed();
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
        });
    }
    //endregion

    //region Interstitial
    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        MAIN.post(() -> {
            if (!isInit(appKey)) {
                interstitialListener.onInterstitialAdLoadFailed(error(appKey));
                return;
            }
            interstitialReady = true;
            interstitialListener.onInterstitialAdReady();
        });
    }

    public static void showInterstitial() {
        showInterstitial("DefaultInterstitial");
    }

    public static void showInterstitial(String placementName) {
        final boolean ready = interstitialReady;
        interstitialReady = false;
        MAIN.post(() -> {
            if (!ready) {
                interstitialListener.onInterstitialAdShowFailed(noFill());
                return;
            }
            // Open, success and close arrive together here, with nothing shown.
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            impression("interstitial", placementName);
            interstitialListener.onInterstitialAdClosed();
        });
    }
    //endregion

    //region Banner
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        MAIN.post(() -> {
            if (banner.destroyed) {
                return;
            }
            if (isInit(appKey)) {
                banner.listener.onBannerAdLoaded();
            } else {
                banner.listener.onBannerAdLoadFailed(error(appKey));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }
    //endregion

    //region Demand-only
    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        demandOnlyRewardedVideoListener = listener;
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewardedInstances.contains(instanceId);
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        MAIN.post(() -> {
            // Any key and any all-digit id load here; ironSource fills only instances set up for
            // the app.
            if (isInit(demandOnlyAppKey) && instanceId.matches("\\d+")) {
                readyRewardedInstances.add(instanceId);
                demandOnlyRewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
            } else {
                demandOnlyRewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, error(demandOnlyAppKey));
            }
        });
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        final boolean ready = readyRewardedInstances.remove(instanceId);
        MAIN.post(() -> {
            if (!ready) {
                demandOnlyRewardedVideoListener.onRewardedVideoAdShowFailed(instanceId, noFill());
                return;
            }
            // No video plays: open, reward and close come at once.
            demandOnlyRewardedVideoListener.onRewardedVideoAdOpened(instanceId);
            demandOnlyRewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
            impression("rewarded_video", instanceId);
            demandOnlyRewardedVideoListener.onRewardedVideoAdClosed(instanceId);
        });
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        demandOnlyInterstitialListener = listener;
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitialInstances.contains(instanceId);
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        MAIN.post(() -> {
            if (isInit(demandOnlyAppKey) && instanceId.matches("\\d+")) {
                readyInterstitialInstances.add(instanceId);
                demandOnlyInterstitialListener.onInterstitialAdReady(instanceId);
            } else {
                demandOnlyInterstitialListener.onInterstitialAdLoadFailed(instanceId, error(demandOnlyAppKey));
            }
        });
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        final boolean ready = readyInterstitialInstances.remove(instanceId);
        MAIN.post(() -> {
            if (!ready) {
                demandOnlyInterstitialListener.onInterstitialAdShowFailed(instanceId, noFill());
                return;
            }
            demandOnlyInterstitialListener.onInterstitialAdOpened(instanceId);
            impression("interstitial", instanceId);
            demandOnlyInterstitialListener.onInterstitialAdClosed(instanceId);
        });
    }
    //endregion
}
