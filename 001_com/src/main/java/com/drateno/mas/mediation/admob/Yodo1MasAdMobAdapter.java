/*
 * Connects the Google Mobile Ads SDK to MAS. It starts the SDK once, applies child-directed and
 * consent settings, and lets the base class build the reward, interstitial, banner,
 * rewarded-interstitial and app-open adapters by reflection, returning none for native. initSDK
 * lets the base store the activity, config and callback, then either reports success at once or
 * sets init and calls MobileAds.initialize. The SDK's completion listener logs each adapter
 * status, pushes privacy settings and reports success. Format adapters call the static
 * buildRequest for each load, so the consent extras are read fresh every time.
 */
package com.drateno.mas.mediation.admob;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

import java.util.Map;

public class Yodo1MasAdMobAdapter extends Yodo1MasAdapterBase {
    /**
     * Builds the request's consent extras: "npa"="1" when GDPR consent is missing and "rdp"=1 when
     * CCPA do-not-sell is set. With consent given and no opt-out, the bundle goes out empty.
     */
    public static AdRequest buildRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        Bundle bundle = new Bundle();
        if (!Yodo1MasHelper.getInstance().isGDPRUserConsent()) {
            bundle.putString("npa", "1");
        }

        if (Yodo1MasHelper.getInstance().isCCPADoNotSell()) {
            bundle.putInt("rdp", 1);
        }
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        return builder.build();
    }

    @Override
    public String getAdvertCode() {
        return "admob";
    }

    @Override
    public String getSDKVersion() {
        return MobileAds.getVersion().toString();
    }

    @Override
    public String getMediationVersion() {
        return "4.8.10-beta.1-SNAPSHOT";
    }

    @Override
    public void initSDK(Activity activity, Config config, InitCallback callback) {
        // The base reads the activity's application context, so activity must be non-null. This
        // class returns format classes, so the base never reports success itself here.
        super.initSDK(activity, config, callback);

        // Already started means the base flag is set and the SDK reports READY. The callback hears
        // success again and the SDK is not initialized a second time.
        if (isInitSDK()) {
            if (callback != null) {
                callback.onAdapterInitSuccessful(getAdvertCode());
            }
            return;
        }

        // init is set before the SDK answers, yet isInitSDK stays false until the SDK's status map
        // also shows READY.
        init = true;
        // isMax is false in this class, so the SDK is always told not to start third-party
        // mediation adapters here.
        if (!isMax()) {
            MobileAds.disableMediationAdapterInitialization(currentActivity);
        }

        // Child-directed and rating settings are applied before initialize is called.
        preInitialize();

        // The completion listener has no failure branch, so the callback only ever hears success
        // from this path.
        MobileAds.initialize(currentActivity, status -> {
            Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();

            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus adapterStatus = statusMap.get(adapterClass);
                String log = String.format(
                        "Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass, adapterStatus.getDescription(), adapterStatus.getLatency());
                Yodo1MasLog.d(TAG, log);
            }

            Yodo1MasLog.d(TAG, "method: onInitializationComplete");
            // Privacy is pushed only once the SDK has finished starting. It relies on
            // currentActivity, which initSDK set.
            updatePrivacy();

            if (callback != null) {
                callback.onAdapterInitSuccessful(getAdvertCode());
            }
        });

    }

    @Override
    public boolean isInitSDK() {
        // A missing status entry for the MobileAds class name counts as not started, the same as
        // any state other than READY.
        boolean state = super.isInitSDK();

        if (state) {
            String adapterClass = MobileAds.class.getName();
            Map<String, AdapterStatus> statusMap = MobileAds.getInitializationStatus().getAdapterStatusMap();
            AdapterStatus adapterStatus = statusMap.get(adapterClass);
            if (adapterStatus != null && adapterStatus.getInitializationState() == AdapterStatus.State.READY) {
                state = true;
            } else {
                state = false;
            }
        }

        return state;
    }

    @Override
    public void updatePrivacy() {
        super.updatePrivacy();

        // Writes gad_npa (0 with GDPR consent, 1 without) and gad_rdp (1 on CCPA opt-out, else 0)
        // to the activity's private preferences. It needs currentActivity set, so it runs only
        // after initSDK.
        SharedPreferences.Editor editor = currentActivity.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putInt("gad_npa", Yodo1MasHelper.getInstance().isGDPRUserConsent() ? 0 : 1);
        editor.putInt("gad_rdp", Yodo1MasHelper.getInstance().isCCPADoNotSell() ? 1 : 0);
        editor.apply();

        // AdColony
        Yodo1MasAdaptersPrivacy.setAdColonyPrivacy();

        // AppLovin
        Yodo1MasAdaptersPrivacy.setAppLovinPrivacy(currentActivity);

        // Facebook
        Yodo1MasAdaptersPrivacy.setFacebookPrivacy();

        // Fyber
        Yodo1MasAdaptersPrivacy.setFyberPrivacy();

        // InMobi
        Yodo1MasAdaptersPrivacy.setInMobiPrivacy();

        // ironSource
        Yodo1MasAdaptersPrivacy.setIronSourcePrivacy(currentActivity);

        // myTarget
        Yodo1MasAdaptersPrivacy.setMyTargetPrivacy();

        // Tapjoy
        Yodo1MasAdaptersPrivacy.setTapjoyPrivacy();

        // Unity
        Yodo1MasAdaptersPrivacy.setUnityAdsPrivacy(currentActivity);

        // Vungle
        Yodo1MasAdaptersPrivacy.setVunglePrivacy();

        // Mintegral
        Yodo1MasAdaptersPrivacy.setMasMintegralPrivacy(currentActivity);

    }

    protected Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return Yodo1MasAdMobRewardAdapter.class;
    }

    protected Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return Yodo1MasAdMobInterstitialAdapter.class;
    }

    /**
     * Returning null makes getNativeAdapter return null for this network.
     */
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return Yodo1MasAdMobBannerAdapter.class;
    }

    @Override
    protected Class<? extends Yodo1MasRewardedInterstitialAdapterBase> rewardedInterstitialAdapterClass() {
        return Yodo1MasAdMobRewardedInterstitialAdapter.class;
    }

    @Override
    protected Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass() {
        return Yodo1MasAdMobAppOpenAdapter.class;
    }

    @Nullable
    @Override
    public Yodo1MasBannerAdapterBase getBannerAdapter() {
        // The cast expects bannerAdapterClass to yield the AdMob banner adapter. isMax is then
        // handed to that adapter.
        Yodo1MasAdMobBannerAdapter adapter = (Yodo1MasAdMobBannerAdapter) super.getBannerAdapter();
        adapter.setMax(isMax());
        return adapter;
    }

    /**
     * false here, which disables mediation-adapter startup in initSDK and gives banner adapters
     * false.
     */
    public boolean isMax() {
        return false;
    }

    /**
     * Starts from the current request configuration, so other settings are kept. It sets the
     * child-directed tag true or false from COPPA, and caps content at rating G only when
     * age-restricted.
     */
    private void preInitialize() {
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        builder.setTagForChildDirectedTreatment(Yodo1MasHelper.getInstance().isCOPPAAgeRestricted() ?
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
        if (Yodo1MasHelper.getInstance().isCOPPAAgeRestricted()) {
            builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
        }
        MobileAds.setRequestConfiguration(builder.build());
    }
}
