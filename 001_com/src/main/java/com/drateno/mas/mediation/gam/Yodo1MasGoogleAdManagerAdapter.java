/*
 * Reuses the AdMob adapter's start-up and privacy handling unchanged and registers under the code
 * gam. Of the format adapter methods, only app-open returns a class; the other four return null.
 */
package com.drateno.mas.mediation.gam;

import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.admob.Yodo1MasAdMobAdapter;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

/**
 * Google Ad Manager: the Google Mobile Ads SDK as AdMob's adapter starts it, with AdMob's request
 * (buildRequest) and privacy values; it supplies the app-open adapter only.
 */
public class Yodo1MasGoogleAdManagerAdapter extends Yodo1MasAdMobAdapter {

    @Override
    public String getAdvertCode() {
        return "gam";
    }

    @Override
    protected Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass() {
        return Yodo1MasGoogleAdManagerAppOpenAdapter.class;
    }

    /**
     * Returning null overrides the AdMob adapter's classes for reward, interstitial, banner and
     * rewarded interstitial, so the gam code offers none of those formats.
     */
    @Override
    protected Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return null;
    }

    @Override
    protected Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return null;
    }

    @Override
    protected Class<? extends Yodo1MasRewardedInterstitialAdapterBase> rewardedInterstitialAdapterClass() {
        return null;
    }
}
