/*
 * Plugs the Kidoz network into the mediation layer by reporting the SDK version read from
 * KidozSDK, the network code "kidoz" and a fixed mediation version. Every ad-format hook returns
 * null, so this adapter supplies no format-specific adapter class of its own.
 */
package com.drateno.mas.mediation.kidoz;

import com.kidoz.sdk.api.KidozSDK;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

public class Yodo1MasKidozAdapter extends Yodo1MasAdapterBase {

    @Override
    public String getSDKVersion() {
        return KidozSDK.getSDKVersion();
    }

    @Override
    public String getAdvertCode() {
        return "kidoz";
    }

    @Override
    public String getMediationVersion() {
        return "4.11.0-alpha.5-SNAPSHOT";
    }

    /**
     * All six format hooks, from app open through native, return null instead of a class. To add a
     * format, return its adapter class from the matching hook.
     */
    @Override
    protected Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass() {
        return null;
    }

    @Override
    protected Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return null;
    }

    @Override
    protected Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return null;
    }

    @Override
    protected Class<? extends Yodo1MasRewardedInterstitialAdapterBase> rewardedInterstitialAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return null;
    }
}
