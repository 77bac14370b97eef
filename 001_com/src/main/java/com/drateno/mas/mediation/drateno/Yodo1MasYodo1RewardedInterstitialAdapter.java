/*
 * Serves rewarded interstitials from a full-screen house kit view. A load marks the status
 * LOADING, creates the view and attaches the shared listener once, then asks the view to fetch.
 * The listener turns the view's load, show, close and click events into the base class's
 * callbacks. A show reaches the view only when the view exists and the base class reports a load;
 * a refused show is reported as an error. destroy detaches the view and drops it, so the next load
 * builds a new one.
 */
package com.drateno.mas.mediation.drateno;

import android.app.Activity;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.drateno.kit.Yodo1AdsView;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

import java.util.List;

/**
 * The house network's rewarded interstitial, on the same kit view as its interstitial; closing an
 * ad that has played earns the reward.
 */
public class Yodo1MasYodo1RewardedInterstitialAdapter extends Yodo1MasRewardedInterstitialAdapterBase {

    private Yodo1AdsView rewardedInterstitialAd;

    /**
     * Every view this adapter creates gets this one listener, so it reads rewardedInterstitialAd
     * at call time instead of holding a view of its own.
     */
    private final Yodo1AdsView.OnYodo1AdsCallBack rewardedInterstitialListener = new Yodo1AdsView.OnYodo1AdsCallBack() {
        @Override
        public void setOnAdLoadSuccessListener() {
            Yodo1MasLog.d(TAG, "method: onAdLoadSuccess, rewardedInterstitial: ");
            callbackLoad();
        }

        @Override
        public void setOnAdLoadFailedListener() {
            Yodo1MasLog.d(TAG, "method: onAdLoadFailed, rewardedInterstitial: ");
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{method: onAdLoadFailed, rewardedInterstitial: }");
            callbackError(error, 0, "method: onAdLoadFailed, rewardedInterstitial: ");
        }

        @Override
        public void setOnAdShowSuccessListener() {
            callbackOpen();
        }

        @Override
        public void setOnAdCloseListener() {
            // isPlayed is true only if the ad stayed on screen for its creative's duration_ms.
            // Closing earlier gives a close with no earned, and when earned fires it always comes
            // before close.
            if (rewardedInterstitialAd.isPlayed()) {
                callbackEarned();
            }
            callbackClose();
        }

        @Override
        public void setOnAdClickListener() {
            callbackClick();
        }
    };

    public Yodo1MasYodo1RewardedInterstitialAdapter(List<Yodo1MasAdapterBase.AdId> adIdList) {
        super(adIdList);
    }

    @Override
    public boolean isRewardedInterstitialAdLoaded() {
        // The null check keeps a show from reaching a view that was never created or was
        // destroyed, even if the base state still says loaded.
        return rewardedInterstitialAd != null && super.isRewardedInterstitialAdLoaded();
    }

    @Override
    public void loadRewardedInterstitialAdvert(Activity activity) {
        super.loadRewardedInterstitialAdvert(activity);
        if (!Yodo1MasHelper.getInstance().isAdsConfigured(Yodo1Mas.AdType.RewardedInterstitial)) return;
        // A second load while one is in flight is ignored; this check reads the status set on the
        // next line.
        if (rewardedInterstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) return;

        rewardedInterstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        // The view is reused across loads, so its listener is set only once; only destroy clears
        // it.
        if (rewardedInterstitialAd == null) {
            rewardedInterstitialAd = new Yodo1AdsView(activity, "rewarded_interstitial", true);
            rewardedInterstitialAd.setOnYodo1AdsCallback(rewardedInterstitialListener);
        }
        rewardedInterstitialAd.loadAds(activity);
    }

    @Override
    public void showRewardedInterstitialAdvertFromActivity(Activity activity) {
        super.showRewardedInterstitialAdvertFromActivity(activity);
        // showYodo1Ads returns false when the view has no creative or the activity is finishing,
        // and that is reported as an error. When nothing is loaded, nothing further happens here
        // beyond the base call.
        if (isRewardedInterstitialAdLoaded() && !rewardedInterstitialAd.showYodo1Ads(activity)) {
            callbackError(new Yodo1MasError(-600201, TAG + ":{method: showYodo1Ads, rewardedInterstitial: }"), 0, "the activity is going");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.removeYodo1Ads();
        }
        rewardedInterstitialAd = null;
    }
}
