/*
 * Registers one ad network with the mediation base class. Each *AdapterClass method hands the base
 * the concrete class it should build for that ad format, and getAdvertCode supplies the network
 * key that initSDK also passes back through the init callback. Initialization does no SDK work of
 * its own: it runs the base setup, marks the adapter initialized and reports success at once.
 */
package com.drateno.mas.mediation.drateno;

import android.app.Activity;

import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

/**
 * Adapter for the "drateno" network. It tells the base class which adapter class to build for each
 * ad format.
 */
public class Yodo1MasYodo1Adapter extends Yodo1MasAdapterBase {
    public static final String DRATENO_WEB_URL = "https://partner-portal.example/";
    public static final String DRATENO_WEB_DEV_URL = "https://developers.adsdk.example/";

    @Override
    protected Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return Yodo1MasYodo1RewardAdapter.class;
    }

    @Override
    protected Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return Yodo1MasYodo1InterstitialAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return Yodo1MasYodo1NativeAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return Yodo1MasYodo1BannerAdapter.class;
    }

    @Override
    protected Class<? extends Yodo1MasRewardedInterstitialAdapterBase> rewardedInterstitialAdapterClass() {
        return Yodo1MasYodo1RewardedInterstitialAdapter.class;
    }

    @Override
    protected Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass() {
        return Yodo1MasYodo1AppOpenAdapter.class;
    }

    /**
     * The key "drateno" identifies this network, and initSDK reports success under this same
     * value.
     */
    @Override
    public String getAdvertCode() {
        return "drateno";
    }

    /**
     * Runs the base setup first, then sets the init flag only if isInitSDK still reports false, so
     * a repeat call leaves it set. Nothing here reports a failure, so success goes to any non-null
     * callback on every call, including repeats.
     */
    @Override
    public void initSDK(Activity context, Config config, InitCallback callback) {
        super.initSDK(context, config, callback);
        if (!isInitSDK()) {
            init = true;
        }
        // A null callback is accepted: the adapter is still marked initialized, and no
        // notification is sent.
        if (callback != null) {
            callback.onAdapterInitSuccessful(getAdvertCode());
        }
    }

    @Override
    public String getSDKVersion() {
        return "1.0.0";
    }

    @Override
    public String getMediationVersion() {
        return "4.8.10-beta.1-SNAPSHOT";
    }
}
