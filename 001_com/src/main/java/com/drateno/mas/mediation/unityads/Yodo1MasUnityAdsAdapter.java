/*
 * Starts Unity Ads. initSDK first lets the base class check the app id, then writes the current
 * consent flags into Unity's MetaData. It then initializes with that id, with the helper's debug
 * flag as test mode, and reports either outcome through onSdkStarted. updatePrivacy re-sends the
 * flags whenever it is called again. The static setUnityAdsPrivacy does the writing, so other code
 * can send the same values with only a Context.
 */
package com.drateno.mas.mediation.unityads;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

/**
 * Registers Unity Ads under the code "unityads": starts the SDK with the game id (the config's app
 * id) and supplies its reward, interstitial and banner adapter classes.
 */
public class Yodo1MasUnityAdsAdapter extends Yodo1MasAdapterBase {

    @Override
    public String getSDKVersion() {
        return UnityAds.getVersion();
    }

    @Override
    public String getMediationVersion() {
        // A fixed version string reported for this adapter, separate from the Unity Ads SDK
        // version above.
        return "4.8.10-beta.1-SNAPSHOT";
    }

    @Override
    public void initSDK(Activity activity, Config config, InitCallback callback) {
        super.initSDK(activity, config, callback);
        // When isToStartWithAppId returns false, init stops here and Unity Ads is never
        // initialized.
        if (!isToStartWithAppId(config, callback)) {
            return;
        }
        // Consent is written before initialize, so the SDK starts with the current flags.
        updatePrivacy();
        // applicationContext is available after the base initSDK call above. The third argument is
        // Unity's test mode, on when the helper is in debug.
        UnityAds.initialize(applicationContext, config.appId, Yodo1MasHelper.getInstance().isDebug(), new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                // Success passes null; the failure path below passes the error and message joined
                // as "error: message".
                onSdkStarted(callback, null);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                onSdkStarted(callback, error + ": " + message);
            }
        });
    }

    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        setUnityAdsPrivacy(applicationContext);
    }

    /**
     * Static, as Tapjoy's, so that AdMob's mediation of Unity Ads sets the same values.
     */
    public static void setUnityAdsPrivacy(Context context) {
        MetaData metaData = new MetaData(context);
        metaData.set("gdpr.consent", Yodo1MasHelper.getInstance().isGDPRUserConsent());
        // privacy.consent means the user has not opted out of sale, hence the negation of the
        // do-not-sell flag.
        metaData.set("privacy.consent", !Yodo1MasHelper.getInstance().isCCPADoNotSell());
        // Non-behavioral ads follow the COPPA age restriction directly: an age-restricted user
        // gets true.
        metaData.set("user.nonbehavioral", Yodo1MasHelper.getInstance().isCOPPAAgeRestricted());
        // The three values take effect only once committed.
        metaData.commit();
    }

    @Override
    protected Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return Yodo1MasUnityAdsRewardAdapter.class;
    }

    @Override
    protected Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return Yodo1MasUnityAdsInterstitialAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return Yodo1MasUnityAdsBannerAdapter.class;
    }

    @Override
    public String getAdvertCode() {
        return "unityads";
    }
}
