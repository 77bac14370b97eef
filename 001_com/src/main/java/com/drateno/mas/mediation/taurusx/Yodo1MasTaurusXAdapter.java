/*
 * Describes the TaurusX ad network to the mediation layer by returning its display name, lowercase
 * code, library SDK version and fixed mediation version. All six format accessors return null, so
 * this class supplies no adapter class for any ad format.
 */
package com.drateno.mas.mediation.taurusx;

import com.taurusx.tax.api.TaurusXAds;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

public class Yodo1MasTaurusXAdapter extends Yodo1MasAdapterBase {

    @Override
    public String networkName() {
        return "TaurusX";
    }

    @Override
    public String getAdvertCode() {
        return "taurusx";
    }

    @Override
    public String getSDKVersion() {
        // The version is read from the linked TaurusX library at call time rather than stored, so
        // it follows whichever library build is packaged.
        return TaurusXAds.getSdkVersion();
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        // Null means no banner adapter class is given; the five format methods below return null
        // the same way.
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
    public Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass() {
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

    @Override
    public String getMediationVersion() {
        // This fixed string is separate from the network SDK version above.
        return "4.17.1-alpha.1-SNAPSHOT";
    }
}
