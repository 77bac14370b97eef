/*
 * Serves interstitials through the ironSource SDK's mediated interstitial API, where readiness,
 * loading and showing are asked of the SDK without naming an ad unit id. The constructor registers
 * the listener below with the static IronSource entry point. loadInterstitialAdvert asks the SDK
 * to load, and showInterstitialAdvertFromActivity shows the ad under interstitialPlacement when
 * one is set. The listener logs each SDK event and turns it into the base class callbacks, while
 * interstitialStatus keeps loads from overlapping.
 */
package com.drateno.mas.mediation.ironsource;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.List;

public class Yodo1MasIronSourceMaxInterstitialAdapter extends Yodo1MasInterstitialAdapterBase {

    public Yodo1MasIronSourceMaxInterstitialAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);

        // The listener field is initialised before this constructor body runs, so a non-null
        // listener is registered.
        IronSource.setInterstitialListener(interstitialListener);
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // Readiness comes from the SDK alone; no ad unit id is consulted, unlike the demand-only
        // adapter.
        return IronSource.isInterstitialReady();
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        super.loadInterstitialAdvert(activity);

        // While a load is in flight, repeated calls return here until the status leaves LOADING.
        if (interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING)
            return;

        Yodo1MasLog.d(TAG, "method: loadInterstitialAdvert, loading interstitial ad...");
        interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        // Takes no activity or id; the load is tied to the SDK session that IronSource.init
        // started.
        IronSource.loadInterstitial();
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity activity) {
        super.showInterstitialAdvertFromActivity(activity);

        // Shows nothing and reports no error when the SDK has no interstitial ready.
        if (isInterstitialAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");
            // A non-empty interstitialPlacement selects a named placement; null or empty falls
            // back to the SDK's default placement.
            if(!TextUtils.isEmpty(interstitialPlacement)){
                IronSource.showInterstitial(interstitialPlacement);
            }else {
                IronSource.showInterstitial();
            }
        }
    }

    private final InterstitialListener interstitialListener = new InterstitialListener() {
        @Override
        public void onInterstitialAdReady() {
            String message = "method: onInterstitialAdReady";
            Yodo1MasLog.d(TAG, message);
            callbackLoad();
        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            String message = "method: onInterstitialAdLoadFailed, error: " + ironSourceError.toString();
            Yodo1MasLog.d(TAG, message);
            // Load failures use -600202 and show failures -600201, with the SDK's own code and
            // message passed alongside.
            Yodo1MasError yodo1MasError = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            callbackError(yodo1MasError, ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
        }

        @Override
        public void onInterstitialAdOpened() {
            String message = "method: onInterstitialAdOpened";
            Yodo1MasLog.d(TAG, message);
            callbackOpen();
        }

        @Override
        public void onInterstitialAdClosed() {
            String message = "method: onInterstitialAdClosed";
            Yodo1MasLog.d(TAG, message);
            callbackClose();
        }

        // Only logged; the open event is reported from onInterstitialAdOpened instead.
        @Override
        public void onInterstitialAdShowSucceeded() {
            String message = "method: onInterstitialAdShowSucceeded";
            Yodo1MasLog.d(TAG, message);
        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            String message = "method: onInterstitialAdShowFailed, error: " + ironSourceError.toString();
            Yodo1MasLog.d(TAG, message);
            Yodo1MasError yodo1MasError = new Yodo1MasError(-600201, TAG + ":{" + message + "}");
            callbackError(yodo1MasError, ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
        }

        @Override
        public void onInterstitialAdClicked() {
            String message = "method: onInterstitialAdClicked";
            Yodo1MasLog.d(TAG, message);
            callbackClick();
        }
    };
}
