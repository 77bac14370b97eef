/*
 * Connects the TradPlus SDK to the mediation layer. It pushes CCPA and COPPA flags to the SDK
 * before starting it, and offers interstitial and rewarded adapter classes while returning null
 * for the other formats. initSDK counts a TradPlus SDK that is already running as success and
 * fails fast on an empty app id. Otherwise it reports success only from the TradPlus init
 * listener. Readiness needs both the base flag and TradPlus's own flag, so isInitSDK stays false
 * until TradPlus itself reports that it is up.
 */
package com.drateno.mas.mediation.tradplus;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tradplus.ads.open.TradPlusSdk;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

public class Yodo1MasTradPlusAdapter extends Yodo1MasAdapterBase {
    @Override
    public String getAdvertCode() {
        return "tradplus";
    }

    @Override
    public String networkName() {
        return "TradPlus";
    }

    @Override
    public String getSDKVersion() {
        return TradPlusSdk.getSdkVersion();
    }

    @Override
    public String getMediationVersion() {
        return "4.14.1-beta.1-SNAPSHOT";
    }

    @Override
    public void initSDK(Activity activity, Config config, InitCallback initCallback) {
        super.initSDK(activity, config, initCallback);
        // TradPlus up already (the game started it) is MAS's init too.
        init |= TradPlusSdk.getIsInit();

        // When both flags agree that the SDK is up, success is reported at once and initSdk is not
        // called again.
        if (isInitSDK()) {
            if (initCallback != null) {
                initCallback.onAdapterInitSuccessful(getAdvertCode());
            }

            return;
        }

        // A null or empty app id stops here with error -600001, before any TradPlus call is made.
        if (TextUtils.isEmpty(config.appId)) {
            if (initCallback != null) {
                String desc = "config.appId is null";
                initCallback.onAdapterInitFailed(getAdvertCode(), new Yodo1MasError(-600001, desc));
            }

            return;
        }

        // Privacy flags are pushed before initSdk so the SDK starts with the current consent
        // state.
        updatePrivacy();
        TradPlusSdk.initSdk(activity, config.appId);
        TradPlusSdk.setTradPlusInitListener(new TradPlusSdk.TradPlusInitListener() {
            @Override
            public void onInitSuccess() {
                Yodo1MasLog.d(TAG, "method: onInitializationCompleted, init successful");
                // Setting the shared base flag lets isInitSDK turn true, provided TradPlus also
                // reports itself initialised.
                init = true;
                if (initCallback != null) {
                    initCallback.onAdapterInitSuccessful(getAdvertCode());
                }
            }
        });
    }

    @Override
    public boolean isInitSDK() {
        // Both must hold: a base flag set by the |= step or by the listener is not enough unless
        // TradPlus agrees.
        return super.isInitSDK() && TradPlusSdk.getIsInit();
    }

    @Override
    public Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return Yodo1MasTradPlusInterstitialAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return Yodo1MasTradPlusRewardAdapter.class;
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

    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        // Uses the activity held by the base class as the context, so the flags are pushed again
        // on every privacy update.
        setTradPlusPrivacy(currentActivity);
    }

    public void setTradPlusPrivacy(Context context) {
        /**
         * CCPA
         */
        TradPlusSdk.setCCPADoNotSell(context, !Yodo1MasHelper.getInstance().isCCPADoNotSell());

        /**
         * COPPA
         */
        TradPlusSdk.setCOPPAIsAgeRestrictedUser(context, Yodo1MasHelper.getInstance().isCOPPAAgeRestricted());
    }
}
