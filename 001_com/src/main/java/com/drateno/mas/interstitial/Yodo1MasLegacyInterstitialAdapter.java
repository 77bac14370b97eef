/*
 * Wraps a first-generation network adapter as an interstitial adapter. Loading and showing go to
 * the network, and its AdvertCallback is routed back into the base class's callback methods, so
 * status, Callback and analytics work as they do for other interstitials.
 */
package com.drateno.mas.interstitial;

import android.app.Activity;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

/**
 * The interstitial ad of a first-generation network adapter, which loads and shows it itself
 * (Yodo1MasAdapterBase's loadInterstitialAdvert, showInterstitialAdvert): its events (1003
 * loaded, 1001 opened, 1002 closed, errors) become this adapter's callbacks.
 */
public class Yodo1MasLegacyInterstitialAdapter extends Yodo1MasInterstitialAdapterBase {
    private final Yodo1MasAdapterBase network;

    public Yodo1MasLegacyInterstitialAdapter(Yodo1MasAdapterBase network) {
        super(network.interstitialAdIds);
        this.network = network;
        advertCode = network.getAdvertCode();
        sdkVersion = network.getSDKVersion();
        mediationVersion = network.getMediationVersion();
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        return network.isInterstitialAdvertLoaded();
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        super.loadInterstitialAdvert(activity);
        network.setAdvertCallback(Yodo1Mas.AdType.Interstitial, advertCallback);
        // The loaded state comes from the network, so an ad it already holds is reported at once
        // without a new request.
        if (isInterstitialAdLoaded()) {
            callbackLoad();
        } else {
            network.loadInterstitialAdvert(activity);
        }
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity activity) {
        network.showInterstitialAdvert(activity, null, advertCallback);
    }

    /**
     * Clicks map to a no-op, so callbackClick never fires from this adapter; errors pass code 0,
     * so no adErrorCode goes into the impression.
     */
    private final Yodo1MasAdapterBase.AdvertCallback advertCallback = Yodo1MasAdapterBase.advertCallback(this::callbackLoad,
            this::callbackOpen, () -> {}, this::callbackClose, error -> callbackError(error, 0, error.getMessage()));
}
