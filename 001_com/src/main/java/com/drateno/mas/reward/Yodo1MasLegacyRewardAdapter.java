/*
 * Adapts a first-generation network adapter to the reward-adapter interface. Identity and versions
 * are copied from the network when it is built. Loads and shows are forwarded to the network, and
 * the network's AdvertCallback events come back as this adapter's callbacks.
 */
package com.drateno.mas.reward;

import android.app.Activity;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

/**
 * The rewarded ad of a first-generation network adapter, which loads and shows it itself
 * (Yodo1MasAdapterBase's loadRewardAdvert, showRewardAdvert): its events (1003 loaded, 1001
 * opened, 2001 earned, 1002 closed, errors) become this adapter's callbacks.
 */
public class Yodo1MasLegacyRewardAdapter extends Yodo1MasRewardAdapterBase {
    private final Yodo1MasAdapterBase network;

    public Yodo1MasLegacyRewardAdapter(Yodo1MasAdapterBase network) {
        super(network.rewardAdIds);
        this.network = network;
        // Copied once here, so the base callbacks report the network's code and versions.
        advertCode = network.getAdvertCode();
        sdkVersion = network.getSDKVersion();
        mediationVersion = network.getMediationVersion();
    }

    @Override
    public boolean isRewardAdLoaded() {
        return network.isRewardAdvertLoaded();
    }

    @Override
    public void loadRewardAdvert(Activity activity) {
        super.loadRewardAdvert(activity);
        // The callback is registered before the loaded check, so events from the load below are
        // not missed.
        network.setAdvertCallback(Yodo1Mas.AdType.Reward, advertCallback);
        if (isRewardAdLoaded()) {
            // When the ad is already loaded, this reports at once instead of requesting again.
            callbackLoad();
        } else {
            network.loadRewardAdvert(activity);
        }
    }

    @Override
    public void showRewardAdvertFromActivity(Activity activity) {
        // The base show call is not made: the network shows the ad and reports back through the
        // same callback.
        network.showRewardAdvert(activity, null, advertCallback);
    }

    /**
     * Network errors come with no numeric code, so 0 is passed alongside the error's own message.
     */
    private final Yodo1MasAdapterBase.AdvertCallback advertCallback = Yodo1MasAdapterBase.advertCallback(this::callbackLoad,
            this::callbackOpen, this::callbackEarned, this::callbackClose, error -> callbackError(error, 0, error.getMessage()));
}
