package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import stubs.ads.StandInAd;

/**
 * Stand-in for the Unity Ads SDK (com.unity3d.ads 4.x): init with a game id answers on the main
 * looper; a placement id of letters, digits and '_' loads once the SDK is up (INITIALIZE_FAILED
 * before, INVALID_ARGUMENT for any other id); a shown placement reports start, click and complete,
 * and must be loaded again.
 */
public class UnityAds {
    public enum UnityAdsInitializationError {INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED}

    public enum UnityAdsLoadError {INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT}

    public enum UnityAdsShowError {NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR}

    public enum UnityAdsShowCompletionState {SKIPPED, COMPLETED}

    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    /**
     * testMode is ignored here, while Unity Ads serves test ads when it is true.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        StandInAd.post(() -> {
            if (StandInAd.matches(gameId, "\\d+")) {
                initialized = true;
                listener.onInitializationComplete();
            } else {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "invalid game id: " + gameId);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getVersion() {
        return "4.9.2";
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        StandInAd.post(() -> {
            if (!initialized) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
            } else if (!StandInAd.matches(placementId, "\\w+")) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "no placement " + placementId);
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /**
     * The activity and options are ignored, nothing is drawn and completion is always COMPLETED,
     * whereas Unity Ads plays the ad over the activity and reports SKIPPED when the player skips.
     */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        if (!loaded.remove(placementId)) {
            StandInAd.post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "placement " + placementId + " is not ready"));
            return;
        }
        StandInAd.post(() -> listener.onUnityAdsShowStart(placementId));
        StandInAd.post(() -> listener.onUnityAdsShowClick(placementId));
        StandInAd.post(() -> listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
    }
}
