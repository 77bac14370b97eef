/*
 * Starts the Pangle SDK on the application context with the config's app id, after pushing privacy
 * flags. It reports success, or the SDK's failure code and message, through onSdkStarted. It
 * registers reward, interstitial and banner adapter classes under the code pangle. The banner
 * adapter's loader is created from the SDK's ad manager on the first request after start and then
 * cached.
 */
package com.drateno.mas.mediation.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

/**
 * Registers Pangle under the code "pangle": starts the SDK with the config's app id, supplies its
 * reward, interstitial and banner adapter classes and the loader the banner adapter asks for.
 */
public class Yodo1MasPangleAdapter extends Yodo1MasAdapterBase {
    /**
     * The cached loader; it stays null until getTTAdNative is called after the SDK has started.
     */
    private TTAdNative adNative;

    @Override
    public String getSDKVersion() {
        return PAGSdk.getSDKVersion();
    }

    @Override
    public String getMediationVersion() {
        return "4.8.10-beta.1-SNAPSHOT";
    }

    @Override
    public void initSDK(Activity activity, Config config, InitCallback callback) {
        super.initSDK(activity, config, callback);
        // Stops before privacy and init when the config does not allow a start.
        if (!isToStartWithAppId(config, callback)) {
            return;
        }
        updatePrivacy();
        PAGSdk.init(applicationContext, new PAGConfig.Builder().appId(config.appId).build(), new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                onSdkStarted(callback, null);
            }

            @Override
            public void fail(int code, String message) {
                // The code and message become one string, for example code 3 with message timeout
                // gives "3: timeout"; success passes null instead.
                onSdkStarted(callback, code + ": " + message);
            }
        });
    }

    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        // Each flag is passed as 1 for true and 0 for false. Init calls this first so the SDK
        // starts with the current values.
        PAGConfig.setGDPRConsent(Yodo1MasHelper.getInstance().isGDPRUserConsent() ? 1 : 0);
        PAGConfig.setChildDirected(Yodo1MasHelper.getInstance().isCOPPAAgeRestricted() ? 1 : 0);
        PAGConfig.setDoNotSell(Yodo1MasHelper.getInstance().isCCPADoNotSell() ? 1 : 0);
    }

    /**
     * The banner adapter's loader, made once the SDK is up; null before.
     */
    public TTAdNative getTTAdNative() {
        // Before the start this returns null without caching anything, so a call after the start
        // still creates the loader.
        if (adNative == null && isInitSDK()) {
            adNative = TTAdSdk.getAdManager().createAdNative(applicationContext);
        }
        return adNative;
    }

    @Override
    protected Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return Yodo1MasPangleRewardAdapter.class;
    }

    @Override
    protected Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return Yodo1MasPangleInterstitialAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return Yodo1MasPangleBannerAdapter.class;
    }

    @Override
    public String getAdvertCode() {
        return "pangle";
    }
}
