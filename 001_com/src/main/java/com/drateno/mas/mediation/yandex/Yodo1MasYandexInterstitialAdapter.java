/*
 * Wraps a Yandex InterstitialAd in the mediation interstitial contract. A load builds a fresh SDK
 * ad for the configured unit, and the listener turns SDK events into base-class callbacks for
 * load, error, open, close and click. The interstitialAd field and the base's interstitialStatus
 * hold the state that load, show and destroy share. The expected order is load, then wait for
 * callbackLoad, then show, and destroy releases the ad.
 */
package com.drateno.mas.mediation.yandex;

import android.app.Activity;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.List;

public class Yodo1MasYandexInterstitialAdapter extends Yodo1MasInterstitialAdapterBase {

    /**
     * Holds at most one SDK ad. It is replaced on each load and is null before the first load and
     * after destroy.
     */
    private InterstitialAd interstitialAd;

    public Yodo1MasYandexInterstitialAdapter(List<Yodo1MasAdapterBase.AdId> ids) {
        super(ids);
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // The null check comes first because the field is null before any load and after destroy.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        super.loadInterstitialAdvert(activity);

        String adUnitId = getAdUnitId(false);
        // An empty or null unit id ends the load without changing the status or firing any
        // callback.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        // While a request is in flight, further load calls return here, so only one request runs
        // at a time.
        if (interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadRewardAdvert, loading reward ad...");
        // The status is set before the request starts, so any call that re-enters hits the guard
        // above.
        interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;

        if (interstitialAd != null) {
            // The previous ad is destroyed before it is replaced, so the old object is not left
            // alive next to the new one.
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(activity);
        // The listener and unit id are set before loadAd so the request's events reach the
        // callbacks.
        interstitialAd.setInterstitialAdEventListener(interstitialListener);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity activity) {
        super.showInterstitialAdvertFromActivity(activity);
        // If nothing is loaded, show does nothing and no callback is fired from here.
        if (isInterstitialAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Clearing the field makes isInterstitialAdLoaded return false and stops the next load
        // from destroying the same ad twice.
        interstitialAd = null;
    }

    /**
     * One listener instance is shared by every InterstitialAd that this adapter creates.
     */
    private final InterstitialAdEventListener interstitialListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoaded() {
            Yodo1MasLog.d(TAG, "method: onAdLoaded, interstitial");
            callbackLoad();
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            String message = "method: onAdFailedToLoad, interstitial, error:" + error;
            Yodo1MasLog.d(TAG, message);
            // The SDK error text is wrapped with the fixed code -600202, and the SDK's own code
            // and description are passed on separately.
            Yodo1MasError masError = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            callbackError(masError, error.getCode(), error.getDescription());
        }

        @Override
        public void onAdShown() {
            Yodo1MasLog.d(TAG, "method: onAdShown, interstitial");
            callbackOpen();
        }

        @Override
        public void onAdDismissed() {
            Yodo1MasLog.d(TAG, "method: onAdDismissed, interstitial");
            callbackClose();

        }

        @Override
        public void onAdClicked() {
            Yodo1MasLog.d(TAG, "method: onAdClicked, interstitial");
            callbackClick();
        }

        // Leaving the app, returning to it, and impressions are only logged, and no base callback
        // fires for them.
        @Override
        public void onLeftApplication() {
            Yodo1MasLog.d(TAG, "method: onLeftApplication, interstitial");
        }

        @Override
        public void onReturnedToApplication() {
            Yodo1MasLog.d(TAG, "method: onReturnedToApplication, interstitial");
        }

        @Override
        public void onImpression(ImpressionData impressionData) {
            Yodo1MasLog.d(TAG, "method: onImpression, interstitial");
        }
    };
}
