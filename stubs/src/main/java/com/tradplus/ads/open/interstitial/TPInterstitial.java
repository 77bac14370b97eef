package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import stubs.ads.StandInAd;

/**
 * Stand-in for TradPlus's interstitial (see com.tradplus.ads.open.TradPlusSdk).
 */
public class TPInterstitial {
    private final StandInAd ad = new StandInAd();
    private final String adUnitId;
    private InterstitialAdListener listener;

    public TPInterstitial(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loading makes no request here: a well-formed unit id always loads, and any other id always
     * fails at once.
     */
    public void loadAd() {
        ad.load(() -> TPAdError.isValid(adUnitId), () -> listener.onAdLoaded(new TPAdInfo(adUnitId)), () -> listener.onAdFailed(TPAdError.invalid(adUnitId)));
    }

    public boolean isReady() {
        return ad.isLoaded();
    }

    /**
     * The activity and sceneId are ignored here, while TradPlus shows the ad in the given
     * activity. onAdVideoError is never reported.
     */
    public void showAd(Activity activity, String sceneId) {
        TPAdInfo info = new TPAdInfo(adUnitId);
        ad.show(() -> listener.onAdImpression(info), () -> listener.onAdClicked(info), () -> listener.onAdClosed(info));
    }
}
