/*
 * Adapts the Fyber (Inneractive) fullscreen ad spot to the mediation framework's interstitial
 * contract. A load that passes the LOADING guard destroys any earlier spot, builds a new one,
 * attaches a fullscreen unit controller carrying the display-event listener, sets the request
 * listener and sends the request. The request outcome reaches callbackLoad or callbackError
 * through interstitialListener. Showing checks the spot's readiness and then shows through its
 * selected controller. The interstitialAd field is the shared state that each load replaces and
 * destroy clears.
 */
package com.drateno.mas.mediation.fyber;

import android.app.Activity;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdId;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdvertStatus;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;

import java.util.List;

public class Yodo1MasFyberInterstitialAdapter extends Yodo1MasInterstitialAdapterBase {
    /**
     * Null before the first load and after destroy; isInterstitialAdLoaded treats null as not
     * loaded.
     */
    private InneractiveAdSpot interstitialAd;

    public Yodo1MasFyberInterstitialAdapter(List<AdId> adIdList) {
        super(adIdList);
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // Readiness comes from the SDK spot itself, not from interstitialStatus.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        // The base class sees every load call, including those the guard below ignores.
        super.loadInterstitialAdvert(activity);

        // A request already in flight is not duplicated.
        if (interstitialStatus == AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadInterstitialAdvert, loading interstitial ad...");
        // Set before the request goes out, so a second call that arrives before the SDK answers
        // hits the guard above.
        interstitialStatus = AdvertStatus.LOADING;
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        controller.setEventsListener(eventsListener);
        InneractiveAdRequest request = new InneractiveAdRequest(getAdUnitId(false));
        // The old spot is destroyed first so it is not left alive next to the new one.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = InneractiveAdSpotManager.get().createSpot();
        // The controller and request listener must be attached before requestAd, or the response
        // and display events would not reach this adapter.
        interstitialAd.addUnitController(controller);
        interstitialAd.setRequestListener(interstitialListener);
        interstitialAd.requestAd(request);
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity activity) {
        super.showInterstitialAdvertFromActivity(activity);

        // With no ready ad the call does nothing and reports no error.
        if (isInterstitialAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");
            // The cast holds because the only controller added to the spot in
            // loadInterstitialAdvert is a fullscreen one.
            InneractiveFullscreenUnitController unitController = (InneractiveFullscreenUnitController) interstitialAd.getSelectedUnitController();
            unitController.show(activity);
            // Open is reported as soon as show is requested, not from an SDK event; onAdImpression
            // below only logs.
            callbackOpen();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Nulling makes isInterstitialAdLoaded false, and a later load skips the destroy step.
        interstitialAd = null;
    }

    /**
     * One final instance is reused for every new spot, so callbacks from any load land in the same
     * place.
     */
    private final InneractiveAdSpot.RequestListener interstitialListener = new InneractiveAdSpot.RequestListener() {
        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
            String log = "method: onInneractiveSuccessfulAdRequest, interstitial: ";
            Yodo1MasLog.d(TAG, log);
            callbackLoad();
        }

        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
            String log = "method: onInneractiveFailedAdRequest, interstitial: errorCode: " + inneractiveErrorCode.name();
            Yodo1MasLog.d(TAG, log);
            // Every request failure maps to framework code -600202 with the log text. The SDK
            // error's enum ordinal is the numeric detail, so that number depends on the
            // declaration order of InneractiveErrorCode.
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + log + "}");
            callbackError(error, inneractiveErrorCode.ordinal(), log);
        }
    };

    /**
     * Only dismiss and click are forwarded to the framework; the other events are logged only.
     */
    private final InneractiveFullscreenAdEventsListener eventsListener = new InneractiveFullscreenAdEventsListener() {
        @Override
        public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
            String log = "method: onAdDismissed, interstitial: ";
            Yodo1MasLog.d(TAG, log);
            callbackClose();
        }

        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
            String log = "method: onAdClicked, interstitial: ";
            Yodo1MasLog.d(TAG, log);
            callbackClick();
        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
            String log = "method: onAdEnteredErrorState, interstitial: ";
            Yodo1MasLog.d(TAG, log);
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
            String log = "method: onAdWillCloseInternalBrowser, interstitial: ";
            Yodo1MasLog.d(TAG, log);
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
            String log = "method: onAdWillOpenExternalApp, interstitial: ";
            Yodo1MasLog.d(TAG, log);
        }

        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
            String log = "method: onAdImpression, interstitial: ";
            Yodo1MasLog.d(TAG, log);
        }
    };
}
