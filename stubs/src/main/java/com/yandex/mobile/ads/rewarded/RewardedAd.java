package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

import stubs.ads.StandInAd;

/**
 * Stand-in for Yandex Mobile Ads' rewarded ad (see MobileAds).
 */
public class RewardedAd {
    private final StandInAd ad = new StandInAd();
    private RewardedAdEventListener listener;
    private String adUnitId;

    public RewardedAd(Context context) {
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        ad.load(() -> AdRequest.isValid(adUnitId), () -> listener.onAdLoaded(), () -> listener.onAdFailedToLoad(AdRequestError.invalid(adUnitId)));
    }

    public boolean isLoaded() {
        return ad.isLoaded();
    }

    /**
     * Nothing is drawn here, while Yandex shows the rewarded ad full screen.
     */
    public void show() {
        RewardedAdEventListener shown = listener;
        ad.show(shown::onAdShown, () -> shown.onImpression(null), shown::onAdClicked, () -> shown.onRewarded(new Reward()), shown::onAdDismissed);
    }

    /**
     * Empty here, while Yandex frees the ad.
     */
    public void destroy() {
    }
}
