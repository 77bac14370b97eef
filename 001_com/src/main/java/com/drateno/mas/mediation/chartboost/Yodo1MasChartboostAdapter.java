/*
 * Describes the Chartboost network to the mediation layer by overriding the identity and ad-format
 * hooks of the base adapter. The identity values are fixed strings, except the SDK version, which
 * is read from the Chartboost SDK on each call. All six format hooks return null, so this class
 * names no adapter class for app-open, banner, interstitial, rewarded, rewarded-interstitial or
 * native ads.
 */
package com.drateno.mas.mediation.chartboost;

import com.chartboost.sdk.Chartboost;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

public class Yodo1MasChartboostAdapter extends Yodo1MasAdapterBase {

    @Override
    public String getMediationVersion() {
        // This fixed literal is separate from the Chartboost SDK version that getSDKVersion
        // reports, and the two can differ.
        return "4.15.2-beta.1";
    }

    @Override
    public String getSDKVersion() {
        return Chartboost.getSDKVersion();
    }

    @Override
    public String getAdvertCode() {
        // This lower-case code is kept apart from the capitalised display name that networkName
        // returns.
        return "chartboost";
    }

    @Override
    public String networkName() {
        return "Chartboost";
    }

    /**
     * This hook and the five after it all return null; none points to a format adapter.
     */
    @Override
    public Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasRewardedInterstitialAdapterBase> rewardedInterstitialAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return null;
    }
}
