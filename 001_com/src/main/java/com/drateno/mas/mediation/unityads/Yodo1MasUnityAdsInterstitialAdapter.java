/*
 * Adapts Unity Ads interstitials to the mediation interstitial base by forwarding SDK load and
 * show events to the base callbacks. loadInterstitialAdvert requests the configured placement
 * through UnityAds.load with the load listener. It does nothing when the ad unit id is empty or a
 * load is already pending. showInterstitialAdvertFromActivity passes the same ad unit id to
 * UnityAds.show with the show listener. No SDK ad object is kept: the placement id string is the
 * only link between load and show.
 */
package com.drateno.mas.mediation.unityads;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.List;

/**
 * 中介插屏广告Adapter
 */
public class Yodo1MasUnityAdsInterstitialAdapter extends Yodo1MasInterstitialAdapterBase {

    public Yodo1MasUnityAdsInterstitialAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // Readiness is not tracked here: a non-empty ad unit id plus the base class check is the
        // whole test.
        boolean isLoaded = !TextUtils.isEmpty(getAdUnitId(false));
        return isLoaded && super.isInterstitialAdLoaded();
    }

    private final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            String msg = "method: onUnityAdsAdLoaded, placementId: " + placementId + "}";
            Yodo1MasLog.d(TAG, msg);
            callbackLoad();
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            String msg = "method: onUnityAdsFailedToLoad, placementId: " + placementId + " error: " + error.toString() + " message: " + message + "}";
            Yodo1MasLog.d(TAG, msg);
            Yodo1MasError yodo1MasError = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            // The enum's ordinal is forwarded as the SDK error code, so the value depends on the
            // declaration order of UnityAdsLoadError.
            callbackError(yodo1MasError, error.ordinal(), message);
        }
    };

    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            String msg = "method: onUnityAdsShowFailure, placementId: " + placementId + ", error: " + error.toString() + ", message: " + message + "}";
            Yodo1MasLog.d(TAG, msg);
            // Unlike the load path, the wrapped text is the full log line, not just the SDK
            // message.
            Yodo1MasError yodo1MasError = new Yodo1MasError(-600201, TAG + ":{" + msg + "}");
            callbackError(yodo1MasError, error.ordinal(), message);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            String msg = "method: onUnityAdsShowStart, placementId: " + placementId + "}";
            Yodo1MasLog.d(TAG, msg);
            callbackOpen();
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            String msg = "method: onUnityAdsShowComplete, placementId: " + placementId + "}";
            Yodo1MasLog.d(TAG, msg);
            // Every completion state, including a skipped one, is reported as a close.
            callbackClose();
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            String msg = "method: onUnityAdsShowClick, placementId: " + placementId + "}";
            Yodo1MasLog.d(TAG, msg);
            callbackClick();
        }
    };

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        super.loadInterstitialAdvert(activity);

        String adUnitId = getAdUnitId(false);
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        // Skips the request while an earlier load is still pending; the status is set to LOADING
        // before UnityAds.load so that repeat calls hit this check.
        if (interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadInterstitialAdvert, loading interstitial ad...");
        interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;

        UnityAds.load(adUnitId, loadListener);
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity activity) {
        super.showInterstitialAdvertFromActivity(activity);
        if (isInterstitialAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");
            // A fresh default options object is built for each show.
            UnityAds.show(activity, getAdUnitId(false), new UnityAdsShowOptions(), showListener);
        }
    }
}
