/*
 * Supplies the Mintegral entry of the mediation layer. It reports a fixed adapter code and version
 * strings, and pushes the shared helper's GDPR and CCPA choices into the Mintegral SDK whenever
 * privacy is updated. Every ad-format class hook returns null, so no Mintegral format adapter is
 * named here. Initialisation is left wholly to the base class.
 */
package com.drateno.mas.mediation.mintegral;

import android.app.Activity;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

public class Yodo1MasMintegralAdapter extends Yodo1MasAdapterBase {

    /**
     * Reads the current consent flags from the shared helper on each call, so calling it again
     * after the user changes a choice pushes the new values. GDPR consent maps to 1 when given and
     * 0 otherwise, and the CCPA do-not-sell flag is passed straight through as the do-not-track
     * status.
     */
    public static void setMintegralPrivacy(Activity context) {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        //GDPR Setting
        sdk.setConsentStatus(context,(Yodo1MasHelper.getInstance().isGDPRUserConsent()? 1 : 0));
        //CCPA Setting
        sdk.setDoNotTrackStatus(Yodo1MasHelper.getInstance().isCCPADoNotSell());
    }

    @Override
    public void initSDK(Activity context, Config config, InitCallback initCallback) {
        super.initSDK(context, config, initCallback);
    }

    @Override
    protected Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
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
    protected Class<? extends Yodo1MasRewardedInterstitialAdapterBase> rewardedInterstitialAdapterClass() { return null; }

    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        // Runs after the base update and passes the activity held by the base class as the context
        // for the Mintegral consent call.
        setMintegralPrivacy(currentActivity);
    }

    @Override
    public String getMediationVersion() {
        return "4.8.10-beta.1-SNAPSHOT";
    }

    @Override
    public String getSDKVersion() {
        return "16.3.91";
    }

    @Override
    public String getAdvertCode() {
        return "mintegral";
    }

}
