/*
 * Loads and shows AdMob rewarded interstitial ads, following the same flow as the rewarded
 * adapter. loadRewardedInterstitialAdvert requests an ad, and rewardedInterstitialLoadListener
 * stores it and attaches rewardedInterstitialShowListener. Showing passes
 * userEarnedRewardedInterstitialListener, which only sets isRewarded. On dismissal, callbackEarned
 * is sent before callbackClose when that flag is set, and the flag is then cleared.
 */
package com.drateno.mas.mediation.admob;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

import java.util.List;

/**
 * Adapter between the AdMob rewarded-interstitial API and the Drateno rewarded-interstitial base. As
 * in the reward adapter, a reward grant is held until dismissal.
 */
public class Yodo1MasAdMobRewardedInterstitialAdapter extends Yodo1MasRewardedInterstitialAdapterBase {

    /**
     * Null until a load succeeds, which keeps isRewardedInterstitialAdLoaded false and makes a
     * show do nothing.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Set when AdMob grants a reward and consumed once on dismissal, so each grant is reported a
     * single time.
     */
    private boolean isRewarded;

    public Yodo1MasAdMobRewardedInterstitialAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isRewardedInterstitialAdLoaded() {
        // Requires a stored ad in addition to the base check, so show never dereferences a null
        // field.
        return rewardedInterstitialAd != null && super.isRewardedInterstitialAdLoaded();
    }

    @Override
    public void loadRewardedInterstitialAdvert(Activity activity) {
        super.loadRewardedInterstitialAdvert(activity);

        String adUnitId = getAdUnitId(false);
        // Returns after the base call when no ad unit id is available, with no request and no
        // callback.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        // Only one load runs at a time. LOADING is assigned before the request, so any further
        // call during it stops here.
        if (rewardedInterstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadRewardedInterstitialAdvert, loading RewardedInterstitial ad...");
        rewardedInterstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        RewardedInterstitialAd.load(activity, adUnitId, Yodo1MasAdMobAdapter.buildRequest(), rewardedInterstitialLoadListener);
    }

    @Override
    public void showRewardedInterstitialAdvertFromActivity(Activity activity) {
        super.showRewardedInterstitialAdvertFromActivity(activity);

        if (isRewardedInterstitialAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showRewardedInterstitialAdvert, show rewardedinterstitial ad...");
            // The listener passed here only records the grant. Earned is reported from the
            // dismissal callback and opened from onAdShowedFullScreenContent.
            rewardedInterstitialAd.show(activity, userEarnedRewardedInterstitialListener);
        }
    }

    /**
     * The show, dismiss and earned callbacks all read the stored rewardedInterstitialAd field,
     * which onAdLoaded sets in the same step that attaches this listener.
     */
    private final FullScreenContentCallback rewardedInterstitialShowListener = new FullScreenContentCallback() {

        @Override
        public void onAdClicked() {
            callbackClick();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();

            String msg = Yodo1MasAdMobUtils.getFormatString("onAdDismissedFullScreenContent", "rewardedInterstitial", rewardedInterstitialAd.getAdUnitId(), rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, msg);

            // Sending earned before close and then clearing the flag keeps the order fixed and
            // stops a later unrewarded showing from reporting a stale grant.
            if (isRewarded) {
                callbackEarned();
                isRewarded = false;
            }

            callbackClose();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);

            String msg = Yodo1MasAdMobUtils.getAdErrorFormatString("onAdFailedToShowFullScreenContent", "rewardedInterstitial", adError);
            Yodo1MasLog.d(TAG, msg);
            // Show failures are reported as -600201, distinct from the -600202 used for load
            // failures.
            Yodo1MasError error = new Yodo1MasError(-600201, TAG + ":{" + msg + "}");

            callbackError(error, adError.getCode(), adError.getMessage());
        }

        @Override
        public void onAdImpression() {
            // Impressions are not forwarded to any base callback.
            super.onAdImpression();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();

            String msg = Yodo1MasAdMobUtils.getFormatString("onAdShowedFullScreenContent", "rewardedInterstitial", rewardedInterstitialAd.getAdUnitId(), rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, msg);

            callbackOpen();
        }
    };

    private final RewardedInterstitialAdLoadCallback rewardedInterstitialLoadListener = new RewardedInterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedInterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);

            interstitialAd.setFullScreenContentCallback(rewardedInterstitialShowListener);
            // No qualification is needed because the parameter name differs from the field's.
            rewardedInterstitialAd = interstitialAd;
            // Derived from the mediation adapter class name and set before callbackLoad is sent.
            adSource = Yodo1MasAdMobUtils.getAdSource(interstitialAd.getResponseInfo().getMediationAdapterClassName());

            String msg = Yodo1MasAdMobUtils.getFormatString("onAdLoaded", "rewardedInterstitial", interstitialAd.getAdUnitId(), interstitialAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, msg);

            callbackLoad();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);

            String msg = Yodo1MasAdMobUtils.getAdErrorFormatString("onAdFailedToLoad", "rewardedInterstitial", loadAdError);
            Yodo1MasLog.d(TAG, msg);
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + msg + "}");

            callbackError(error, loadAdError.getCode(), loadAdError.getMessage());
        }
    };

    private final OnUserEarnedRewardListener userEarnedRewardedInterstitialListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            String msg = Yodo1MasAdMobUtils.getFormatString("onUserEarnedReward", "rewardedInterstitial", rewardedInterstitialAd.getAdUnitId(), rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, msg);

            // The RewardItem is ignored, and only the fact of a grant is kept until dismissal.
            isRewarded = true;
        }
    };
}
