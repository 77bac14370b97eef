/*
 * Starts the ironSource SDK in demand-only mode for rewarded video and interstitial with the
 * config's app id. It reports success at once, without waiting for any SDK callback. Privacy
 * values come from the mediation adapter's static setter, so both modes send the same values.
 * Resume and pause reach the SDK only after a start.
 */
package com.drateno.mas.mediation.ironsource;

import android.app.Activity;

import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.ironsource.mediationsdk.IronSource;

/**
 * ironSource in demand-only mode: each ad unit id is an ironSource instance, loaded and shown by
 * the demand-only reward and interstitial adapters. Yodo1MasIronSourceMaxAdapter is the mediation
 * mode.
 */
public class Yodo1MasIronSourceAdapter extends Yodo1MasAdapterBase {

    @Override
    public void initSDK(Activity activity, Config config, InitCallback initCallback) {
        super.initSDK(activity, config, initCallback);
        // When this check fails the method stops here, and neither privacy nor the SDK start runs.
        if (!isToStartWithAppId(config, initCallback)) {
            return;
        }
        updatePrivacy();
        // Only these two units are named, so this mode starts no banner unit.
        IronSource.initISDemandOnly(activity, config.appId, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL);
        onSdkStarted(initCallback, null);
    }

    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        Yodo1MasIronSourceMaxAdapter.setIronSourcePrivacy();
    }

    @Override
    public void onActivityResume(Activity activity) {
        super.onActivityResume(activity);
        // Resume and pause are forwarded only once the SDK has started.
        if (isInitSDK())
            IronSource.onResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        super.onActivityPause(activity);
        if (isInitSDK())
            IronSource.onPause(activity);
    }

    @Override
    protected Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return Yodo1MasIronSourceRewardAdapter.class;
    }

    @Override
    protected Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return Yodo1MasIronSourceInterstitialAdapter.class;
    }

    @Override
    public String getAdvertCode() {
        return "ironsource";
    }

    @Override
    public String getSDKVersion() {
        return "7.2.7";
    }

    @Override
    public String getMediationVersion() {
        return "4.8.10-beta.1-SNAPSHOT";
    }
}
