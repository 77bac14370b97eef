/*
 * Entry adapter for the ironSource mediation path. It starts the SDK, forwards activity lifecycle
 * and privacy settings to it, and names the classes that serve each ad format: reward,
 * interstitial and banner, with null for the other three. initSDK must run first, and
 * onActivityResume and onActivityPause do nothing until isInitSDK() is true. The SDK's manual
 * rewarded-video callbacks arrive at one listener held here, which relays them to the reward
 * adapter cached by getRewardAdapter. Events that come before that method has run are dropped.
 */
package com.drateno.mas.mediation.ironsource;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;
import com.drateno.mas.analytics.Yodo1MasDataAnalytics;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

public class Yodo1MasIronSourceMaxAdapter extends Yodo1MasAdapterBase {
    /**
     * Set only by getRewardAdapter and read by the manual listener below; it stays null until
     * then.
     */
    private Yodo1MasIronSourceMaxRewardAdapter rewardAdapter;
    @Override
    public void initSDK(Activity activity, Config config, InitCallback initCallback) {
        super.initSDK(activity, config, initCallback);
        // A repeat call reports success again without touching the SDK.
        if (isInitSDK()) {
            if (initCallback != null)
                initCallback.onAdapterInitSuccessful(this.getAdvertCode());
            return;
        }

        if (Yodo1MasHelper.getInstance().isDebug()) {
            // SDK log output is discarded
            IronSource.setLogListener((ironSourceTag, s, i) -> {});
            IronSource.setAdaptersDebug(true);
        }

        // Without an app id the SDK is not started, init is not set, and the caller gets error
        // -600001.
        if (TextUtils.isEmpty(config.appId)) {
            if (initCallback != null)
                initCallback.onAdapterInitFailed(this.getAdvertCode(), new Yodo1MasError(-600001, "config.appId is null"));
            return;
        }

        // Everything from here to IronSource.init prepares the SDK: manual rewarded loading, the
        // revenue listener and privacy values are set before init runs.
        init = true;

        // With manual loading, rewarded videos are fetched only when loadRewardedVideo is called,
        // as Yodo1MasIronSourceMaxRewardAdapter does.
        IronSource.setManualLoadRewardedVideo(rewardedVideoManualListener);

        IronSource.addImpressionDataListener(new ImpressionDataListener() {
            @Override
            public void onImpressionSuccess(ImpressionData impressionData) {
                // Each impression's revenue is reported in USD, tagged with the network, ad unit
                // and instance names the SDK gives.
                Yodo1MasDataAnalytics.trackAdRevenue("ironSource",impressionData.getAdNetwork(),impressionData.getAdUnit(),impressionData.getInstanceName(),impressionData.getRevenue(),"USD");
            }
        });

        // Privacy values go to the SDK before init, so they are in place for its first requests.
        this.updatePrivacy();

        // Only the rewarded, interstitial and banner units are initialised, matching the three
        // adapter classes this class returns.
        IronSource.init(activity, config.appId, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);
        // Runs the SDK's integration check. Success is then reported at once, without waiting for
        // any SDK callback.
        IntegrationHelper.validateIntegration(activity);

        if (initCallback != null)
            initCallback.onAdapterInitSuccessful(this.getAdvertCode());
    }

    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        // Callable again after init, so changed consent settings reach the SDK.
        setIronSourcePrivacy();
    }

    /**
     * The privacy values as ironSource and the networks it mediates take them; the demand-only
     * adapter and AdMob's mediation pass them on this way too.
     */
    public static void setIronSourcePrivacy() {
        // All values are read from the helper again on each call; nothing is cached here.
        //GDPR
        IronSource.setConsent(Yodo1MasHelper.getInstance().isGDPRUserConsent());
        //CCPA
        IronSource.setMetaData("do_not_sell", Boolean.toString(Yodo1MasHelper.getInstance().isCCPADoNotSell()));
        //COPPA
        boolean isAgeRestrictedUser = Yodo1MasHelper.getInstance().isCOPPAAgeRestricted();
        // The one COPPA flag drives both the child-directed and the device-id opt-out keys, so an
        // age-restricted user is also opted out of device-id use.
        IronSource.setMetaData("is_child_directed", Boolean.toString(isAgeRestrictedUser));
        IronSource.setMetaData("is_deviceid_optout", Boolean.toString(isAgeRestrictedUser));
        boolean isCOPPAAgeRestricted = Yodo1MasHelper.getInstance().isCOPPAAgeRestricted();
        // Most per-network keys take the strings "true" or "false"; the Pangle key below takes "1"
        // or "0" instead.
        String coppaAgeRestricted = isCOPPAAgeRestricted ? "true" : "false";
        IronSource.setMetaData("AdMob_TFCD", coppaAgeRestricted);
        IronSource.setMetaData("AdMob_TFUA", coppaAgeRestricted);
        IronSource.setMetaData("AppLovin_AgeRestrictedUser", coppaAgeRestricted);
        // These two keys are written only when the user is age-restricted; otherwise they are left
        // untouched.
        if (isCOPPAAgeRestricted)
            IronSource.setMetaData("META_Mixed_Audience", coppaAgeRestricted+"");
        if (isCOPPAAgeRestricted)
            IronSource.setMetaData("DT_IsChild", coppaAgeRestricted+"");
        IronSource.setMetaData("InMobi_AgeRestricted", coppaAgeRestricted);
        IronSource.setMetaData("Mintegral_COPPA", coppaAgeRestricted);
        IronSource.setMetaData("Pangle_COPPA", isCOPPAAgeRestricted?"1":"0");
        IronSource.setMetaData("UnityAds_coppa", coppaAgeRestricted);
        IronSource.setMetaData("Vungle_coppa", coppaAgeRestricted);
    }

    @Override
    public void onActivityResume(Activity activity) {
        super.onActivityResume(activity);

        // Lifecycle calls reach the SDK only after initSDK has started it.
        if (!isInitSDK())
            return;

        IronSource.onResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        super.onActivityPause(activity);

        if (!isInitSDK())
            return;

        IronSource.onPause(activity);
    }

    @Override
    public String getAdvertCode() {
        return "IRONSOURCE";
    }

    @Override
    protected Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return Yodo1MasIronSourceMaxRewardAdapter.class;
    }

    @Override
    public Yodo1MasRewardAdapterBase getRewardAdapter() {
        // Caches the reward adapter the base class builds so the manual listener can reach it. The
        // cast holds because rewardAdapterClass names that class.
        return rewardAdapter = (Yodo1MasIronSourceMaxRewardAdapter)super.getRewardAdapter();
    }

    @Override
    protected Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return Yodo1MasIronSourceMaxInterstitialAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return Yodo1MasIronSourceMaxBannerAdapter.class;
    }

    @Override
    public String getMediationVersion() {
        return "4.8.10-beta.1-SNAPSHOT";
    }

    @Override
    public String getSDKVersion() {
        return "7.2.7";
    }

    @Override
    protected Class<? extends Yodo1MasRewardedInterstitialAdapterBase> rewardedInterstitialAdapterClass() {
        // No rewarded-interstitial, app-open or native adapters exist for this network, so these
        // three return null.
        return null;
    }

    @Override
    protected Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return null;
    }

    /**
     * One listener for the whole SDK, registered in initSDK. Every method checks rewardAdapter for
     * null because it stays null until getRewardAdapter has run.
     */
    private final RewardedVideoManualListener rewardedVideoManualListener = new RewardedVideoManualListener() {
        @Override
        public void onRewardedVideoAdReady() {
            if (rewardAdapter != null)
                rewardAdapter.onRewardedVideoAdReady();
        }

        @Override
        public void onRewardedVideoAdLoadFailed(IronSourceError ironSourceError) {
            if (rewardAdapter != null)
                rewardAdapter.onRewardedVideoAdLoadFailed(ironSourceError);
        }

        @Override
        public void onRewardedVideoAdOpened() {
            if (rewardAdapter != null)
                rewardAdapter.onRewardedVideoAdOpened();
        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (rewardAdapter != null)
                rewardAdapter.onRewardedVideoAdClosed();
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            if (rewardAdapter != null)
                rewardAdapter.onRewardedVideoAvailabilityChanged(available);
        }

        @Override
        public void onRewardedVideoAdStarted() {
            if (rewardAdapter != null)
                rewardAdapter.onRewardedVideoAdStarted();
        }

        @Override
        public void onRewardedVideoAdEnded() {
            if (rewardAdapter != null)
                rewardAdapter.onRewardedVideoAdEnded();
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            if (rewardAdapter != null)
                rewardAdapter.onRewardedVideoAdRewarded(placement);
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
            if (rewardAdapter != null)
                rewardAdapter.onRewardedVideoAdShowFailed(ironSourceError);
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
            if (rewardAdapter != null)
                rewardAdapter.onRewardedVideoAdClicked(placement);
        }


    };
}
