package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import stubs.admob.FullScreenAd;

/**
 * Stand-in for Google Mobile Ads' rewarded ad (stubs.admob.FullScreenAd says how it behaves).
 */
public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Context and request go unused here; the SDK's load sends the AdRequest.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        load(adUnitId, new RewardedAd(adUnitId), callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        super.show(activity, listener);
    }
}
