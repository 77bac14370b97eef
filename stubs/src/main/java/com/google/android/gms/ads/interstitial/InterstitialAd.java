package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import stubs.admob.FullScreenAd;

/**
 * Stand-in for Google Mobile Ads' interstitial ad (stubs.admob.FullScreenAd says how it behaves).
 */
public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Context and request go unused here; the SDK's load sends the AdRequest.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        load(adUnitId, new InterstitialAd(adUnitId), callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        super.show(activity, null);
    }
}
