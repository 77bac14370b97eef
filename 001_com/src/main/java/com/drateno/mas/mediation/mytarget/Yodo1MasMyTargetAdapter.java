package com.drateno.mas.mediation.mytarget;

import android.app.Activity;

import com.my.target.common.MyTargetManager;
import com.my.target.common.MyTargetPrivacy;
import com.my.target.common.MyTargetVersion;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

/**
 * Registers the myTarget network under the code "mytarget" and supplies its reward, interstitial
 * and banner adapter classes. myTarget starts at once; it needs no app id.
 */
public class Yodo1MasMyTargetAdapter extends Yodo1MasAdapterBase {

    @Override
    public String getSDKVersion() {
        return MyTargetVersion.VERSION;
    }

    @Override
    public String getMediationVersion() {
        return "4.8.10-beta.1-SNAPSHOT";
    }

    @Override
    public void initSDK(Activity activity, Config config, InitCallback callback) {
        super.initSDK(activity, config, callback);
        if (!isInitSDK()) {
            init = true;
            // Consent goes to the SDK before its first request.
            updatePrivacy();
            MyTargetManager.initSdk(activity);
            Yodo1MasLog.d(TAG, "method: initSdk, init successful");
        }
        if (callback != null) {
            callback.onAdapterInitSuccessful(getAdvertCode());
        }
    }

    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        setMyTargetPrivacy();
    }

    /**
     * Static, as Tapjoy's, so that AdMob's mediation of myTarget sets the same values.
     */
    public static void setMyTargetPrivacy() {
        MyTargetPrivacy.setUserConsent(Yodo1MasHelper.getInstance().isGDPRUserConsent());
        MyTargetPrivacy.setUserAgeRestricted(Yodo1MasHelper.getInstance().isCOPPAAgeRestricted());
        MyTargetPrivacy.setCcpaUserConsent(!Yodo1MasHelper.getInstance().isCCPADoNotSell());
    }

    @Override
    protected Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return Yodo1MasMyTargetRewardAdapter.class;
    }

    @Override
    protected Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return Yodo1MasMyTargetInterstitialAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return Yodo1MasMyTargetBannerAdapter.class;
    }

    @Override
    public String getAdvertCode() {
        return "mytarget";
    }
}
