/*
 * Adapts the InterstitialAd type to the interstitial base class. loadInterstitialAdvert marks the
 * status LOADING and starts a load for the current ad unit. The listener forwards load, failure,
 * open, close and click events to the base's callbacks. Showing happens only when both this class
 * and the base report a loaded ad, and destroy tears everything down.
 */
package com.drateno.mas.mediation.mytarget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.my.target.ads.InterstitialAd;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.List;

/**
 * Each load creates a new InterstitialAd and destroys the previous one before replacing the
 * reference.
 */
public class Yodo1MasMyTargetInterstitialAdapter extends Yodo1MasInterstitialAdapterBase {

    private InterstitialAd interstitialAd;

    public Yodo1MasMyTargetInterstitialAdapter(List<Yodo1MasAdapterBase.AdId> adIdList) {
        super(adIdList);
    }

    /**
     * Needs both a live ad object and the base's loaded verdict. After destroy this is false
     * whatever the base holds.
     */
    @Override
    public boolean isInterstitialAdLoaded() {
        return this.interstitialAd != null && super.isInterstitialAdLoaded();
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        super.loadInterstitialAdvert(activity);

        String adId = getAdUnitId(false);
        // An empty unit id returns without loading and without any callback.
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        // A call while a load is pending is ignored, so only one ad object is ever in flight.
        if (interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }
        Log.d(TAG, "method: loadInterstitialAdvert, loading interstitial ad...");
        interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The unit id must parse as an int. A non-numeric id throws NumberFormatException after
        // the status has already become LOADING.
        interstitialAd = new InterstitialAd(Integer.parseInt(adId), activity);
        interstitialAd.setListener(interstitialListener);
        interstitialAd.load();
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity activity) {
        super.showInterstitialAdvertFromActivity(activity);

        // When nothing is loaded the call does nothing beyond the base's handling.
        if (isInterstitialAdLoaded()) {
            Log.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");
            interstitialAd.show();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Dismisses any ad on screen and destroys it, then drops the reference so
        // isInterstitialAdLoaded returns false afterwards.
        if (interstitialAd != null) {
            interstitialAd.dismiss();
            interstitialAd.destroy();
        }

        interstitialAd = null;
    }

    private final InterstitialAd.InterstitialAdListener interstitialListener = new InterstitialAd.InterstitialAdListener() {
        @Override
        public void onLoad(InterstitialAd ad) {
            String message = "method: onLoad, interstitial: " + ad.getAdSource();
            Log.d(TAG, message);

            callbackLoad();
        }

        @Override
        public void onNoAd(String reason, InterstitialAd ad) {
            String message = "method: onNoAd, interstitial: " + ad.getAdSource() + ", reason: " + reason;
            Log.d(TAG, message);

            // Every no-fill maps to error -600202. The network's raw reason is passed along with 0
            // to callbackError.
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            callbackError(error, 0, reason);
        }

        @Override
        public void onDisplay(InterstitialAd ad) {
            String message = "method: onDisplay, interstitial: " + ad.getAdSource();
            Log.d(TAG, message);

            callbackOpen();
        }

        @Override
        public void onDismiss(InterstitialAd ad) {
            String message = "method: onDismiss, interstitial: " + ad.getAdSource();
            Log.d(TAG, message);

            callbackClose();
        }

        @Override
        public void onClick(InterstitialAd ad) {
            String message = "method: onClick, interstitial: " + ad.getAdSource();
            Log.d(TAG, message);

            callbackClick();
        }

        @Override
        public void onVideoCompleted(InterstitialAd ad) {
            String message = "method: onVideoCompleted, interstitial: " + ad.getAdSource();
            Log.d(TAG, message);
        }
    };
}
