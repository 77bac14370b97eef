/*
 * Loads and shows AdMob interstitial ads and turns AdMob's load and full-screen events into the
 * base class callbacks. loadInterstitialAdvert starts a request, and the result goes to
 * interstitialLoadListener. On success, the listener stores the ad and attaches
 * interstitialShowListener to it. showInterstitialAdvertFromActivity displays the stored ad, and
 * the show callbacks read that same field for logging, so a show does nothing until a load has
 * succeeded.
 */
package com.drateno.mas.mediation.admob;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.List;

/**
 * Adapter between the AdMob interstitial API and the Drateno interstitial base. It holds at most one
 * loaded InterstitialAd, replaced on each successful load.
 */
public class Yodo1MasAdMobInterstitialAdapter extends Yodo1MasInterstitialAdapterBase {

    /**
     * Null until interstitialLoadListener.onAdLoaded stores an ad, and while null,
     * isInterstitialAdLoaded reports false.
     */
    private InterstitialAd interstitialAd;

    public Yodo1MasAdMobInterstitialAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // The null check keeps a show from ever reaching interstitialAd.show without an ad,
        // whatever the base check says.
        return interstitialAd != null && super.isInterstitialAdLoaded();
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        super.loadInterstitialAdvert(activity);

        String adUnitId = getAdUnitId(false);
        // With no ad unit id the method returns after the base call, so no request starts and no
        // callback fires.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        // A call made while a request is in flight returns here, so at most one load runs at a
        // time. Status is set to LOADING before load so that this guard catches those calls.
        if (interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadInterstitialAdvert, loading interstitial ad...");
        interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        InterstitialAd.load(activity, adUnitId, Yodo1MasAdMobAdapter.buildRequest(), interstitialLoadListener);
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity activity) {
        super.showInterstitialAdvertFromActivity(activity);

        // When nothing is loaded, the call ends after the base call and sends no error callback.
        if (isInterstitialAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");
            interstitialAd.show(activity);
        }
    }

    /**
     * Its logging reads the stored field rather than a parameter, which works because onAdLoaded
     * stores the ad in the same call that attaches this listener.
     */
    private final FullScreenContentCallback interstitialShowListener = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();

            String msg = Yodo1MasAdMobUtils.getFormatString("onAdShowedFullScreenContent", "interstitial", interstitialAd.getAdUnitId(), interstitialAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, msg);

            callbackOpen();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();

            String msg = Yodo1MasAdMobUtils.getFormatString("onAdDismissedFullScreenContent", "interstitial", interstitialAd.getAdUnitId(), interstitialAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, msg);

            callbackClose();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);

            String msg = Yodo1MasAdMobUtils.getAdErrorFormatString("onAdFailedToShowFullScreenContent", "interstitial", adError);
            Yodo1MasLog.d(TAG, msg);
            // Show failures use -600201, unlike load failures, which use -600202; the AdMob code
            // and message are passed along separately.
            Yodo1MasError error = new Yodo1MasError(-600201, TAG + ":{" + msg + "}");

            callbackError(error, adError.getCode(), adError.getMessage());
        }

        @Override
        public void onAdClicked() {
            callbackClick();
        }
    };

    private final InterstitialAdLoadCallback interstitialLoadListener = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);

            interstitialAd.setFullScreenContentCallback(interstitialShowListener);
            // The parameter shadows the field, so the qualified this is required; without it the
            // field would stay null.
            Yodo1MasAdMobInterstitialAdapter.this.interstitialAd = interstitialAd;
            // adSource is set before callbackLoad, so it already reflects the network that served
            // this ad when the load is reported.
            adSource = Yodo1MasAdMobUtils.getAdSource(interstitialAd.getResponseInfo().getMediationAdapterClassName());

            String msg = Yodo1MasAdMobUtils.getFormatString("onAdLoaded", "interstitial", interstitialAd.getAdUnitId(), interstitialAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, msg);

            callbackLoad();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);

            String msg = Yodo1MasAdMobUtils.getAdErrorFormatString("onAdFailedToLoad", "interstitial", loadAdError);
            Yodo1MasLog.d(TAG, msg);
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + msg + "}");

            callbackError(error, loadAdError.getCode(), loadAdError.getMessage());
        }
    };
}
