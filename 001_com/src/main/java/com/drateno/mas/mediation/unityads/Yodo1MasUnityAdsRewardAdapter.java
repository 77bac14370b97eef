/*
 * Adapts Unity Ads rewarded video to the mediation reward base, mapping SDK load and show events
 * onto the base callbacks. loadRewardAdvert requests the configured placement with UnityAds.load
 * and the load listener. It skips empty ad unit ids and loads already in flight.
 * showRewardAdvertFromActivity calls UnityAds.show for the same placement with the show listener.
 * The reward is decided only from the completion state delivered when the show ends.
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
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import java.util.List;

/**
 * 中介激励广告Adapter
 */
public class Yodo1MasUnityAdsRewardAdapter extends Yodo1MasRewardAdapterBase {

    public Yodo1MasUnityAdsRewardAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isRewardAdLoaded() {
        // Holds no SDK ad object, so loaded means a non-empty ad unit id plus the base class
        // check.
        boolean isLoaded = !TextUtils.isEmpty(getAdUnitId(false));
        return isLoaded && super.isRewardAdLoaded();
    }

    /**
     * 广告加载事件回调
     */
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
            // error.ordinal() is forwarded as the SDK code, so it follows the enum's declaration
            // order.
            callbackError(yodo1MasError, error.ordinal(), message);
        }
    };

    /**
     * 广告展示事件回调
     */
    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            String msg = "method: onUnityAdsShowFailure, placementId: " + placementId + ", error: " + error.toString() + ", message: " + message + "}";
            Yodo1MasLog.d(TAG, msg);
            // The wrapped text is the whole log line, while load failures wrap only the SDK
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
            // Only COMPLETED earns; a skipped show still closes. Earned is sent before close, so
            // listeners see the reward first.
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                callbackEarned();
            }
            callbackClose();
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            String msg = "method: onUnityAdsShowClick, placementId: " + placementId + "}";
            // Clicks are only logged; this adapter sends no click callback.
            Yodo1MasLog.d(TAG, msg);
        }
    };

    /**
     * 加载激励广告
     */
    @Override
    public void loadRewardAdvert(Activity activity) {
        super.loadRewardAdvert(activity);

        String adUnitId = getAdUnitId(false);
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        // A pending load blocks new ones; LOADING is set just below, before the SDK call, so
        // repeat calls in the meantime are dropped.
        if (rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadRewardAdvert, loading reward ad...");
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;

        UnityAds.load(adUnitId, loadListener);
    }

    /**
     * 展示激励广告
     */
    @Override
    public void showRewardAdvertFromActivity(Activity activity) {
        super.showRewardAdvertFromActivity(activity);
        if (isRewardAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showRewardAdvert, show reward ad...");
            // The ad unit id is read again rather than cached, so the show uses whatever
            // getAdUnitId(false) returns now.
            UnityAds.show(activity, getAdUnitId(false), new UnityAdsShowOptions(), showListener);
        }
    }
}
