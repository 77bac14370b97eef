package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import stubs.ads.StandInAd;

/**
 * Stand-in for TradPlus's rewarded ad (see com.tradplus.ads.open.TradPlusSdk).
 */
public class TPReward {
    private final StandInAd ad = new StandInAd();
    private final String adUnitId;
    private RewardAdListener listener;

    public TPReward(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(() -> TPAdError.isValid(adUnitId), () -> listener.onAdLoaded(new TPAdInfo(adUnitId)), () -> listener.onAdFailed(TPAdError.invalid(adUnitId)));
    }

    public boolean isReady() {
        return ad.isLoaded();
    }

    /**
     * The activity and scene id are ignored and nothing is drawn, whereas TradPlus shows the ad
     * over the activity.
     */
    public void showAd(Activity activity, String sceneId) {
        TPAdInfo info = new TPAdInfo(adUnitId);
        ad.show(() -> listener.onAdImpression(info), () -> listener.onAdClicked(info), () -> listener.onAdReward(info), () -> listener.onAdClosed(info));
    }
}
