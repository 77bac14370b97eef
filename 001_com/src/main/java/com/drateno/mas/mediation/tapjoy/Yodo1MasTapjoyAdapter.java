/*
 * Connects the Tapjoy SDK once for the mediation layer, pushes the host's GDPR, COPPA and CCPA
 * choices into Tapjoy's privacy policy, and names the reward and interstitial adapter classes that
 * serve ads through it. initSDK reports success or failure through the callback, and after a
 * successful connect it calls updatePrivacy, which ends in setTapjoyPrivacy. Readiness needs both
 * the base flag and Tapjoy's own connection state, so after a failed connect a later initSDK call
 * tries again.
 */
package com.drateno.mas.mediation.tapjoy;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tapjoy.TJConnectListener;
import com.tapjoy.TJPrivacyPolicy;
import com.tapjoy.Tapjoy;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import java.util.Hashtable;

public class Yodo1MasTapjoyAdapter extends Yodo1MasAdapterBase {

    @Override
    public void initSDK(Activity activity, Config config, InitCallback callback) {
        super.initSDK(activity, config, callback);

        // isInitSDK also requires Tapjoy.isConnected(), so after a failed connect this branch runs
        // again even though init was already set to true.
        if (!isInitSDK()) {
            init = true;

            // The flag table stays empty unless the helper is in debug mode, in which case only
            // the logging option is added.
            Hashtable<String, Object> connectFlags = new Hashtable<>();
            if (Yodo1MasHelper.getInstance().isDebug()) {
                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
            }

            // If the host app has already connected Tapjoy, no second connect is made and success
            // is reported straight away.
            if (!Tapjoy.isConnected()) {
                // The activity is handed to Tapjoy before connect is called.
                Tapjoy.setActivity(activity);
                // A null or empty appId fails at once with the same error code as a connect
                // failure, and Tapjoy is never called.
                if (!TextUtils.isEmpty(config.appId)) {
                    Tapjoy.connect(applicationContext, config.appId, connectFlags, new TJConnectListener() {
                        @Override
                        public void onConnectSuccess() {
                            String log = "method: onConnectSuccess, init successful";
                            Log.d(TAG, log);

                            if (callback != null)
                                callback.onAdapterInitSuccessful(getAdvertCode());

                            // Privacy values are applied after the success callback, once the SDK
                            // is connected.
                            updatePrivacy();
                        }

                        @Override
                        public void onConnectFailure() {
                            String log = "method: onConnectFailure, init failed";
                            Log.d(TAG, log);

                            if (callback != null) {
                                Yodo1MasError error = new Yodo1MasError(-600001, log);
                                callback.onAdapterInitFailed(getAdvertCode(), error);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        Yodo1MasError error = new Yodo1MasError(-600001, "config.appId is null");
                        callback.onAdapterInitFailed(getAdvertCode(), error);
                    }
                }
            } else if (callback != null) {
                // Connected already (the game connected Tapjoy itself).
                callback.onAdapterInitSuccessful(getAdvertCode());
            }
        } else {
            // Reached only when both the base flag and Tapjoy's connection are set, so nothing is
            // reconnected.
            if (callback != null) {
                callback.onAdapterInitSuccessful(getAdvertCode());
            }
        }

    }

    @Override
    public boolean isInitSDK() {
        // Both must hold: for example, init set to true but a failed connect gives false.
        return super.isInitSDK() && Tapjoy.isConnected();
    }

    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        setTapjoyPrivacy();
    }

    /**
     * Reads each consent flag from the helper singleton and writes it to Tapjoy's privacy policy;
     * it is static and uses no adapter state.
     */
    public static void setTapjoyPrivacy(){
        //GDPR
        boolean gdpr = Yodo1MasHelper.getInstance().isGDPRUserConsent();
        // The one GDPR consent flag drives both values: true gives subject-to-GDPR true and
        // consent "1", false gives false and "0".
        TJPrivacyPolicy.getInstance().setSubjectToGDPR(gdpr);
        TJPrivacyPolicy.getInstance().setUserConsent(gdpr?"1":"0");

        //COPPA
        boolean coppa = Yodo1MasHelper.getInstance().isCOPPAAgeRestricted();
        TJPrivacyPolicy.getInstance().setBelowConsentAge(coppa);

        //CCPA
        boolean ccpa = Yodo1MasHelper.getInstance().isCCPADoNotSell();
        // One of two fixed US privacy strings is chosen by the do-not-sell flag and passed on
        // unchanged.
        String usPrivacy = ccpa?"1YYN":"1YNN";
        TJPrivacyPolicy.getInstance().setUSPrivacy(usPrivacy);
    }

    @Override
    protected Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return Yodo1MasTapjoyRewardAdapter.class;
    }

    @Override
    protected Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return Yodo1MasTapjoyInterstitialAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        // Null means no banner adapter class is offered for this network; nativeAdapterClass below
        // does the same for native ads.
        return null;
    }

    @Override
    public String getAdvertCode() {
        // This code identifies the adapter in every init success and failure callback above.
        return "tapjoy";
    }

    @Override
    public String getMediationVersion() {
        return "4.7.2-dev.1-SNAPSHOT";
    }

    @Override
    public String getSDKVersion() {
        return "12.10.0";
    }

    @Override
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return null;
    }
}
