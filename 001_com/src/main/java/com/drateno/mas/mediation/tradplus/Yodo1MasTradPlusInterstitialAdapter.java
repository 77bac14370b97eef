/*
 * Wraps a TradPlus interstitial. loadInterstitialAdvert builds a fresh TPInterstitial for the
 * current unit id, attaches the shared listener and starts the load. The listener then turns
 * TradPlus's load, failure, impression, click, close and video-error events into the base class
 * callbacks. Readiness is asked of the TPInterstitial itself, not of the status field. The state
 * these calls share is the current ad object, the inherited interstitialStatus and adSource, which
 * onAdLoaded sets from the network's name.
 */
package com.drateno.mas.mediation.tradplus;

import android.app.Activity;
import android.text.TextUtils;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.List;

/**
 * Holds one TradPlus TPInterstitial at a time and maps its listener events onto the base class
 * callbacks; the network that filled it is the ad source.
 */
public class Yodo1MasTradPlusInterstitialAdapter extends Yodo1MasInterstitialAdapterBase {

    /**
     * Replaced on every accepted load and dropped by destroy. It is null before the first load, so
     * readers check it first.
     */
    private TPInterstitial interstitialAd;

    public Yodo1MasTradPlusInterstitialAdapter(List<Yodo1MasAdapterBase.AdId> ids) {
        super(ids);
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // The answer follows TradPlus's own readiness, not the status that the callbacks set, so
        // the two can disagree.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        // The base call comes before the guards, so the base class sees every load request, even
        // one that is skipped below.
        super.loadInterstitialAdvert(activity);

        String adUnitId = getAdUnitId(false);
        // With no unit id there is nothing to request. A load already in flight is not restarted,
        // so a second call while LOADING does nothing.
        if (TextUtils.isEmpty(adUnitId) || interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadInterstitialAdvert, loading interstitial ad...");
        // The status is set before loadAd, so a call that comes in while this load is pending is
        // turned away by the guard above.
        interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        // A new object on each load: any previous TPInterstitial is dropped, not reused.
        interstitialAd = new TPInterstitial(activity, adUnitId);
        // The listener is attached before loadAd, so the load's outcome reaches the callbacks.
        interstitialAd.setAdListener(interstitialListener);
        interstitialAd.loadAd();
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity activity) {
        super.showInterstitialAdvertFromActivity(activity);
        // When the ad is not ready, nothing is shown and no callback fires.
        if (isInterstitialAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");
            interstitialAd.showAd(activity, interstitialPlacement);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the reference is dropped; no call is made on the TradPlus object here.
        interstitialAd = null;
    }

    /**
     * One listener instance serves every TPInterstitial this adapter creates.
     */
    private final InterstitialAdListener interstitialListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(TPAdInfo tpAdInfo) {
            Yodo1MasLog.d(TAG, "method: onAdLoaded, interstitial, source: " + tpAdInfo.adSourceName);
            // Set before callbackLoad, so that call and anything it reports see the filling
            // network's name.
            adSource = tpAdInfo.adSourceName;
            callbackLoad();
        }

        @Override
        public void onAdFailed(TPAdError error) {
            String message = "method: onAdFailed, interstitial, error: " + error.getErrorCode() + " " + error.getErrorMsg();
            Yodo1MasLog.d(TAG, message);
            // -600202 is the code passed for a failed load; TradPlus's own code and message go
            // along separately.
            callbackError(new Yodo1MasError(-600202, TAG + ":{" + message + "}"), error.getErrorCode(), error.getErrorMsg());
        }

        @Override
        public void onAdImpression(TPAdInfo tpAdInfo) {
            Yodo1MasLog.d(TAG, "method: onAdImpression, interstitial");
            // The ad is reported as opened on its impression, not when show is requested.
            callbackOpen();
        }

        @Override
        public void onAdClicked(TPAdInfo tpAdInfo) {
            Yodo1MasLog.d(TAG, "method: onAdClicked, interstitial");
            callbackClick();
        }

        @Override
        public void onAdClosed(TPAdInfo tpAdInfo) {
            Yodo1MasLog.d(TAG, "method: onAdClosed, interstitial");
            callbackClose();
        }

        @Override
        public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError error) {
            String message = "method: onAdVideoError, interstitial, error: " + error.getErrorCode() + " " + error.getErrorMsg();
            Yodo1MasLog.d(TAG, message);
            // -600201 is passed for a playback error, which keeps it apart from the load-failure
            // code above.
            callbackError(new Yodo1MasError(-600201, TAG + ":{" + message + "}"), error.getErrorCode(), error.getErrorMsg());
        }
    };
}
