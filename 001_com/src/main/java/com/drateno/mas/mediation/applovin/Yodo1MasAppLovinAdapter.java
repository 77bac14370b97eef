/*
 * Starts the AppLovin SDK once and pushes the helper's GDPR, COPPA and CCPA flags to it, through
 * updatePrivacy before init and on every later updatePrivacy call. It also tells the mediation
 * layer which class serves AppLovin native ads.
 */
package com.drateno.mas.mediation.applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;

/**
 * AppLovin (MAX): starts the AppLovin SDK and supplies its native adapter; MAX's other formats
 * are not in this build.
 */
public class Yodo1MasAppLovinAdapter extends Yodo1MasAdapterBase {

    /**
     * GDPR consent, COPPA and CCPA do-not-sell as AppLovin takes them.
     */
    public static void setAppLovinPrivacy(Context context) {
        // Each flag is read from Yodo1MasHelper at call time, so calling this again after the
        // user's choices change applies the new values.
        AppLovinPrivacySettings.setHasUserConsent(Yodo1MasHelper.getInstance().isGDPRUserConsent(), context);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(Yodo1MasHelper.getInstance().isCOPPAAgeRestricted(), context);
        AppLovinPrivacySettings.setDoNotSell(Yodo1MasHelper.getInstance().isCCPADoNotSell(), context);
    }

    @Override
    public void initSDK(Activity activity, Config config, InitCallback callback) {
        super.initSDK(activity, config, callback);
        // A repeat call reports success straight away instead of initialising again.
        if (isInitSDK()) {
            onSdkStarted(callback, null);
            return;
        }
        // Set before the asynchronous initialise call; onSdkStarted runs from AppLovin's
        // completion callback.
        init = true;
        // The privacy values hold from the first request.
        updatePrivacy();
        AppLovinSdk.getInstance(activity).initializeSdk(() -> onSdkStarted(callback, null));
    }

    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        // Uses the adapter's applicationContext, not an activity.
        setAppLovinPrivacy(applicationContext);
    }

    @Override
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return Yodo1MasAppLovinNativeAdapter.class;
    }

    @Override
    public String getAdvertCode() {
        return "applovin";
    }

    @Override
    public String getSDKVersion() {
        return AppLovinSdk.VERSION;
    }

    @Override
    public String getMediationVersion() {
        return "4.8.10-beta.1-SNAPSHOT";
    }
}
