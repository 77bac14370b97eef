/*
 * Registers the Moloco network with the mediation layer through fixed strings only: a lowercase
 * code, a display name, an SDK version and a mediation version. All six ad-format class getters
 * return null, so no adapter type for any format comes from here.
 */
package com.drateno.mas.mediation.moloco;

import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

public class Yodo1MasMolocoAdapter extends Yodo1MasAdapterBase {
    @Override
    public String getAdvertCode() {
        return "moloco";
    }

    @Override
    public String networkName() {
        return "Moloco";
    }

    /**
     * The SDK version is a fixed literal here, while the TradPlus adapter in this document asks
     * its SDK for the version at runtime.
     */
    @Override
    public String getSDKVersion() {
        return "3.2.0";
    }

    @Override
    public String getMediationVersion() {
        return "4.14.1-beta.1-SNAPSHOT";
    }

    /**
     * Null for a format means this adapter offers no implementation class for it, and the same
     * holds for each getter below.
     */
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
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass() {
        return null;
    }
}
