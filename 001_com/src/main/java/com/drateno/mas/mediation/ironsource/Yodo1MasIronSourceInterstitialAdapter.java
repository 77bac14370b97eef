/*
 * Bridges one interstitial slot to ironSource's demand-only interstitial API, where every request
 * names an instance by ad unit id. The constructor registers the listener below with the static
 * IronSource entry point. Load and show then read the id from getAdUnitId(false), and the SDK
 * answers through that listener, which logs each event and passes it on to the base class
 * callbacks. The interstitialStatus field, shared with the base class, is set to LOADING before a
 * request, so a second load call is ignored until the status changes again.
 */
package com.drateno.mas.mediation.ironsource;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.List;

public class Yodo1MasIronSourceInterstitialAdapter extends Yodo1MasInterstitialAdapterBase {

    public Yodo1MasIronSourceInterstitialAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);

        // Registered in the constructor so the callbacks for loads this adapter starts have a
        // receiver. The listener field's initialiser runs after super() and before this body, so
        // the field is not null here.
        IronSource.setISDemandOnlyInterstitialListener(interstitialListener);
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        String adUnitId = getAdUnitId(false);
        // With no id this returns false without asking the SDK about an empty instance.
        return !TextUtils.isEmpty(adUnitId) && IronSource.isISDemandOnlyInterstitialReady(adUnitId);
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        // The base call runs first, so whatever it does still happens when the checks below return
        // early.
        super.loadInterstitialAdvert(activity);

        final String adUnitId = getAdUnitId(false);
        if (TextUtils.isEmpty(adUnitId))
            return;

        // Guards against duplicate requests: while a load is in flight, repeated calls stop here
        // until the status leaves LOADING.
        if (interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING)
            return;

        Yodo1MasLog.d(TAG, "method: loadInterstitialAdvert, load interstitial ad...");
        interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        IronSource.loadISDemandOnlyInterstitial(activity, adUnitId);
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity activity) {
        super.showInterstitialAdvertFromActivity(activity);

        // Shows only when the SDK reports the instance ready; otherwise this method does nothing
        // and reports no error.
        if (isInterstitialAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");
            IronSource.showISDemandOnlyInterstitial(getAdUnitId(false));
        }
    }

    private final ISDemandOnlyInterstitialListener interstitialListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            // The instanceId is only logged; none of these callbacks compares it with this
            // adapter's own id.
            String message = "method: onInterstitialAdReady, placementId: " + instanceId;
            Yodo1MasLog.d(TAG, message);
            callbackLoad();
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            String message = "method: onInterstitialAdLoadFailed, placementId: " + instanceId + ", error: " + ironSourceError.toString();
            Yodo1MasLog.d(TAG, message);
            // Load failures use code -600202 and show failures use -600201. The SDK's own code and
            // message go alongside as separate arguments.
            Yodo1MasError yodo1MasError = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            callbackError(yodo1MasError, ironSourceError.getErrorCode(),ironSourceError.getErrorMessage());
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            String message = "method: onInterstitialAdOpened, placementId: " + instanceId;
            Yodo1MasLog.d(TAG, message);
            callbackOpen();
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            String message = "method: onInterstitialAdClosed, placementId: " + instanceId;
            Yodo1MasLog.d(TAG, message);
            callbackClose();
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            String message = "method: onInterstitialAdShowFailed, placementId: " + instanceId + ", error: " + ironSourceError.toString();
            Yodo1MasLog.d(TAG, message);
            Yodo1MasError yodo1MasError = new Yodo1MasError(-600201, TAG + ":{" + message + "}");
            callbackError(yodo1MasError, ironSourceError.getErrorCode(),ironSourceError.getErrorMessage());
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            String message = "method: onInterstitialAdClicked, placementId: " + instanceId;
            Yodo1MasLog.d(TAG, message);
            callbackClick();
        }
    };
}
