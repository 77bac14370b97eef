/*
 * Connects the Yandex Mobile Ads SDK to the mediation layer by reporting its SDK version and the
 * "yandex" advert code, starting the SDK, and passing the GDPR consent flag to it. The base class
 * asks for the ad-type adapter classes. Only reward, interstitial and banner return a class here,
 * and the other types return null. initSDK reports success on both of its paths: either from the
 * SDK's completion listener or, when the adapter is already initialised, straight away.
 */
package com.drateno.mas.mediation.yandex;

import android.app.Activity;

import com.yandex.mobile.ads.common.MobileAds;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

public class Yodo1MasYandexAdapter extends Yodo1MasAdapterBase {

    @Override
    public String getSDKVersion() {
        return MobileAds.getLibraryVersion();
    }

    @Override
    public String getMediationVersion() {
        return "4.8.10-beta.1-SNAPSHOT";
    }

    @Override
    public void initSDK(Activity activity, Config config, InitCallback callback) {
        // The base initialisation runs on every call, before the already-initialised check.
        super.initSDK(activity, config, callback);
        if (!isInitSDK()) {
            // The flag is set as soon as initialisation starts, not inside the completion
            // listener.
            init = true;
            MobileAds.initialize(activity, () -> {
                Yodo1MasLog.d(TAG, "method: onInitializationCompleted, init successful");
                // Consent is applied again once the SDK reports it is ready, so the SDK gets the
                // current flag after start-up.
                updatePrivacy();
                if (callback != null) {
                    callback.onAdapterInitSuccessful(getAdvertCode());
                }
            });
        } else {
            if (callback != null) {
                // This path does not run the SDK initialisation again, and the callback fires
                // synchronously on the caller's thread.
                callback.onAdapterInitSuccessful(getAdvertCode());
            }
        }
    }

    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        // The consent value is read from the helper singleton on each call, so calling
        // updatePrivacy again passes on a changed consent.
        MobileAds.setUserConsent(Yodo1MasHelper.getInstance().isGDPRUserConsent());
    }

    @Override
    protected Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return Yodo1MasYandexRewardAdapter.class;
    }

    @Override
    protected Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return Yodo1MasYandexInterstitialAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return Yodo1MasYandexBannerAdapter.class;
    }

    @Override
    public String getAdvertCode() {
        return "yandex";
    }

    @Override
    protected Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass() {
        // Returning null here, and in the two methods below, means no adapter class is supplied
        // for that ad type.
        return null;
    }

    @Override
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return null;
    }

    @Override
    protected Class<? extends Yodo1MasRewardedInterstitialAdapterBase> rewardedInterstitialAdapterClass() {
        return null;
    }
}
