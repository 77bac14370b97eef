/*
 * Wraps a TradPlus rewarded ad. loadRewardAdvert builds a fresh TPReward for the current unit id,
 * attaches the shared listener and starts the load. The listener maps TradPlus's load, failure,
 * impression, click, reward, close and video-error events onto the base class callbacks. Readiness
 * comes from the TPReward itself. The state these calls share is the current ad object, the
 * inherited rewardStatus and adSource, which is taken from the network's name on load.
 */
package com.drateno.mas.mediation.tradplus;

import android.app.Activity;
import android.text.TextUtils;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import java.util.List;

/**
 * Holds one TradPlus TPReward at a time and maps its listener events, including the reward, onto
 * the base class callbacks; the network that filled it is the ad source.
 */
public class Yodo1MasTradPlusRewardAdapter extends Yodo1MasRewardAdapterBase {

    /**
     * Replaced on every accepted load and dropped by destroy. It is null before the first load, so
     * readers check it first.
     */
    private TPReward rewardAd;

    public Yodo1MasTradPlusRewardAdapter(List<Yodo1MasAdapterBase.AdId> ids) {
        super(ids);
    }

    @Override
    public boolean isRewardAdLoaded() {
        // TradPlus's own readiness decides the answer, not the status the callbacks set.
        return rewardAd != null && rewardAd.isReady();
    }

    @Override
    public void loadRewardAdvert(Activity activity) {
        // Runs before the guards, so the base class sees every load request, including ones
        // skipped below.
        super.loadRewardAdvert(activity);

        String adUnitId = getAdUnitId(false);
        // With no unit id there is nothing to request. A second call while LOADING is ignored, so
        // the pending load is not restarted.
        if (TextUtils.isEmpty(adUnitId) || rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadRewardAdvert, loading reward ad...");
        // Set before loadAd, so a call that comes in during this load is turned away by the guard
        // above.
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        // A new object on each load; any earlier TPReward is dropped, not reused.
        rewardAd = new TPReward(activity, adUnitId);
        // Attached before loadAd, so the load's outcome reaches the callbacks.
        rewardAd.setAdListener(rewardListener);
        rewardAd.loadAd();
    }

    @Override
    public void showRewardAdvertFromActivity(Activity activity) {
        super.showRewardAdvertFromActivity(activity);
        // When the ad is not ready, nothing is shown and no callback fires.
        if (isRewardAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showRewardAdvert, show reward ad...");
            rewardAd.showAd(activity, rewardPlacement);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the reference is cleared; the TradPlus object gets no call here.
        rewardAd = null;
    }

    private final RewardAdListener rewardListener = new RewardAdListener() {
        @Override
        public void onAdLoaded(TPAdInfo tpAdInfo) {
            Yodo1MasLog.d(TAG, "method: onAdLoaded, Reward, source: " + tpAdInfo.adSourceName);
            // Set before callbackLoad, so that call sees the filling network's name.
            adSource = tpAdInfo.adSourceName;
            callbackLoad();
        }

        @Override
        public void onAdFailed(TPAdError error) {
            String message = "method: onAdFailed, Reward, error: " + error.getErrorCode() + " " + error.getErrorMsg();
            Yodo1MasLog.d(TAG, message);
            // -600202 is passed for a failed load, with TradPlus's own code and message alongside.
            callbackError(new Yodo1MasError(-600202, TAG + ":{" + message + "}"), error.getErrorCode(), error.getErrorMsg());
        }

        @Override
        public void onAdImpression(TPAdInfo tpAdInfo) {
            Yodo1MasLog.d(TAG, "method: onAdImpression, Reward");
            // Opened is reported on the impression, not on the show request.
            callbackOpen();
        }

        @Override
        public void onAdClicked(TPAdInfo tpAdInfo) {
            Yodo1MasLog.d(TAG, "method: onAdClicked, Reward");
            callbackClick();
        }

        @Override
        public void onAdReward(TPAdInfo tpAdInfo) {
            Yodo1MasLog.d(TAG, "method: onAdReward, Reward");
            // The reward has its own callback; closing the ad does not imply it.
            callbackEarned();
        }

        @Override
        public void onAdClosed(TPAdInfo tpAdInfo) {
            Yodo1MasLog.d(TAG, "method: onAdClosed, Reward");
            callbackClose();
        }

        @Override
        public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError error) {
            String message = "method: onAdVideoError, Reward, error: " + error.getErrorCode() + " " + error.getErrorMsg();
            Yodo1MasLog.d(TAG, message);
            // -600201 is passed for a playback error, distinct from the load-failure code above.
            callbackError(new Yodo1MasError(-600201, TAG + ":{" + message + "}"), error.getErrorCode(), error.getErrorMsg());
        }
    };
}
