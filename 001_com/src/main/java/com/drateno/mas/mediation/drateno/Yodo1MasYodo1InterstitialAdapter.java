/*
 * Wraps the kit's interstitial view for the mediation interstitial base. On the first permitted
 * load, the view is created and given one listener. That listener turns the view's load, failure,
 * show, close and click events into the matching base callbacks, which move the base's
 * interstitialStatus on. A load is dropped if interstitials are not configured or
 * interstitialStatus is already LOADING. Showing calls the view only when it exists and the base
 * reports loaded, and destroy releases the view so a later load starts from a new one.
 */
package com.drateno.mas.mediation.drateno;

import android.app.Activity;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.drateno.kit.Yodo1InterAdView;

import java.util.List;

public class Yodo1MasYodo1InterstitialAdapter extends Yodo1MasInterstitialAdapterBase {

    private Yodo1InterAdView interstitialAd;
    /**
     * The listener is created once with the adapter and reused for any view, so its callbacks
     * always report through this adapter's base state.
     */
    private final Yodo1InterAdView.OnYodo1AdsCallBack interstitialListener = new Yodo1InterAdView.OnYodo1AdsCallBack() {

        @Override
        public void setOnAdLoadSuccessListener() {
            Yodo1MasLog.d(TAG, "method: onAdLoadSuccess, interstitial: ");
            callbackLoad();
        }

        @Override
        public void setOnAdLoadFailedListener() {
            Yodo1MasLog.d(TAG, "method: onAdLoadFailed, interstitial: ");
            // No reason arrives from the view, so every load failure is reported with code -600202
            // and sub-code 0.
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{method: onAdLoadFailed, interstitial: }");
            callbackError(error, 0, "method: onAdLoadFailed, interstitial: ");
        }

        @Override
        public void setOnAdShowSuccessListener() {
            Yodo1MasLog.d(TAG, "method: onAdShowSuccess, interstitial: ");
            callbackOpen();
        }

        @Override
        public void setOnAdCloseListener() {
            Yodo1MasLog.d(TAG, "method: onAdClose, interstitial: ");
            callbackClose();
        }

        @Override
        public void setOnAdClickListener() {
            Yodo1MasLog.d(TAG, "method: onAdClick, interstitial: ");
            callbackClick();
        }
    };

    public Yodo1MasYodo1InterstitialAdapter(List<Yodo1MasAdapterBase.AdId> adIdList) {
        super(adIdList);
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // The null check comes first, so a base status of loaded cannot trigger a show on a view
        // that was never built or was destroyed.
        return interstitialAd != null && super.isInterstitialAdLoaded();
    }

    @Override
    public void loadInterstitialAdvert(Activity mActivity) {
        super.loadInterstitialAdvert(mActivity);
        if (!Yodo1MasHelper.getInstance().isAdsConfigured(Yodo1Mas.AdType.Interstitial)) return;

        // This early return keeps two loadAds calls from overlapping on the same view. The status
        // is set to LOADING before loadAds, so a callback fired during that call finds the status
        // already updated.
        if (interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) return;

        Yodo1MasLog.d(TAG, "method: loadInterstitialAdvert, loading interstitial ad...");
        interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        // A view is built only when none exists. Repeat loads reuse the same view and the listener
        // already attached to it.
        if (interstitialAd == null) {
            interstitialAd = new Yodo1InterAdView(mActivity);
            interstitialAd.setOnYodo1AdsCallback(interstitialListener);
        }
        interstitialAd.loadAds(mActivity);
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity mActivity) {
        super.showInterstitialAdvertFromActivity(mActivity);
        // If nothing is loaded, the show request stops after the base call and the view is never
        // touched.
        if (isInterstitialAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");
            interstitialAd.showYodo1Ads(mActivity);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.removeYodo1Ads();
        }
        // Clearing the view means the next load must build and wire a new one.
        interstitialAd = null;
    }

}
