/*
 * Starts the Inneractive SDK with the config's app id and reports the outcome through
 * onSdkStarted; privacy values are set before initialization. Calling initSDK again on an adapter
 * that has already started reports success at once. The privacy setter is static, and
 * updatePrivacy also runs it on each privacy update.
 */
package com.drateno.mas.mediation.fyber;

import android.app.Activity;

import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;

/**
 * Fyber (DT Exchange): starts the Inneractive SDK with the config's app id and supplies its
 * reward and interstitial adapters.
 */
public class Yodo1MasFyberAdapter extends Yodo1MasAdapterBase {

    /**
     * GDPR consent, and CCPA do-not-sell as an IAB US privacy string.
     */
    public static void setFyberPrivacy() {
        // The two US privacy strings differ only in their third character: Y when do-not-sell is
        // set, N otherwise.
        InneractiveAdManager.setGdprConsent(Yodo1MasHelper.getInstance().isGDPRUserConsent());
        InneractiveAdManager.setUSPrivacyString(Yodo1MasHelper.getInstance().isCCPADoNotSell() ? "1YY-" : "1YN-");
    }

    @Override
    public void initSDK(Activity activity, Config config, InitCallback callback) {
        super.initSDK(activity, config, callback);
        if (isInitSDK()) {
            onSdkStarted(callback, null);
            return;
        }
        init = true;
        // Privacy is pushed before initialize, so the SDK has the consent values from its start.
        updatePrivacy();
        InneractiveAdManager.initialize(activity, config.appId, status -> {
            Yodo1MasLog.d(TAG, "method: onFyberMarketplaceInitialized, status: " + status);
            // Any status other than SUCCESSFULLY becomes an error message naming that status; null
            // means success.
            onSdkStarted(callback, status == InneractiveAdManager.FyberInitStatus.SUCCESSFULLY ? null : "Fyber init: " + status);
        });
    }

    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        setFyberPrivacy();
    }

    @Override
    protected Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return Yodo1MasFyberRewardAdapter.class;
    }

    @Override
    protected Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return Yodo1MasFyberInterstitialAdapter.class;
    }

    @Override
    public String getAdvertCode() {
        return "fyber";
    }

    @Override
    public String getSDKVersion() {
        return InneractiveAdManager.getVersion();
    }

    @Override
    public String getMediationVersion() {
        return "4.8.10-beta.1-SNAPSHOT";
    }
}
