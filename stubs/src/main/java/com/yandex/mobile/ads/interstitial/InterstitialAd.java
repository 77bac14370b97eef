package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

import stubs.ads.StandInAd;

/**
 * Stand-in for Yandex Mobile Ads' interstitial (see MobileAds).
 */
public class InterstitialAd {
    private final StandInAd ad = new StandInAd();
    private InterstitialAdEventListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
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
     * Nothing is drawn here, while Yandex shows the interstitial full screen.
     */
    public void show() {
        InterstitialAdEventListener shown = listener;
        ad.show(shown::onAdShown, () -> shown.onImpression(null), shown::onAdClicked, shown::onAdDismissed);
    }

    /**
     * Empty here, while Yandex frees the ad.
     */
    public void destroy() {
    }
}
