/*
 * Connects the mediation framework to the AdColony SDK for rewarded, interstitial and banner ads.
 * initSDK records the app id, sets the init flag and starts one request per format. Each load
 * method configures AdColony for the current zone id, issues a request and marks that format
 * LOADING, so repeated calls don't stack requests. The three listener objects store the filled ad,
 * mark it LOADED and report numeric codes through callback; a no-fill reports an error, moves to
 * the next ad id and schedules a delayed retry. Closing a full-screen ad starts a fresh load, so
 * the listeners drive a load, show and reload cycle.
 */
package com.drateno.mas.mediation.adcolony;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasBanner;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.interstitial.Yodo1MasLegacyInterstitialAdapter;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasLegacyRewardAdapter;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import org.json.JSONObject;

public class Yodo1MasAdColonyAdapter extends Yodo1MasAdapterBase {

    /**
     * Zone id last passed to AdColony.configure for rewarded ads; loadRewardAdvert compares
     * against it so configure is skipped while the zone stays the same and an ad is already held.
     */
    private String currentRewardId;

    private String currentInterstitialId;

    private String currBannerUnitId;

    /**
     * Set only by rewardListener.onRequestFilled and cleared only by dismissRewardAdvert, so it
     * can still hold a shown or expired ad until then.
     */
    private AdColonyInterstitial rewardAd;

    private AdColonyInterstitial interstitialAd;

    private AdColonyAdView bannerAd;

    /**
     * Guards against duplicate requests: the load methods issue a request only while this is not
     * LOADING, and the listeners or a show move it back to LOADED or NONE.
     */
    private AdvertState rewardState = AdvertState.NONE;

    private AdvertState interstitialState = AdvertState.NONE;

    protected AdvertState bannerState = AdvertState.NONE;

    /**
     * Set once by a successful initSDK and passed to every AdColony.configure call; it stays null
     * before that.
     */
    private String APP_ID;

    public String getAPP_ID() {
        return APP_ID;
    }

    /**
     * Reward and interstitial ads load and show here (the first generation's API), reached through
     * the legacy per-format adapters; the banner is Yodo1MasAdColonyBannerAdapter's.
     */
    @Override
    public Yodo1MasRewardAdapterBase getRewardAdapter() {
        return new Yodo1MasLegacyRewardAdapter(this);
    }

    @Override
    public Yodo1MasInterstitialAdapterBase getInterstitialAdapter() {
        return new Yodo1MasLegacyInterstitialAdapter(this);
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return Yodo1MasAdColonyBannerAdapter.class;
    }

    /**
     * The zones configured later get the new values too.
     */
    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        // The privacy options are rebuilt from the helper's current flags, so a consent change
        // reaches AdColony without reinitializing.
        AdColony.setAppOptions(getPrivacyOption());
    }

    @Override
    public void initSDK(Activity activity, Config config, InitCallback callback) {
        // The base class runs first so shared setup happens even on the early returns below.
        super.initSDK(activity, config, callback);

        // A repeated init reports success again without reloading any ads.
        if (isInitSDK()) {
            if (callback != null) {
                callback.onAdapterInitSuccessful(getAdvertCode());
            }
            return;
        }

        // On an empty app id the init flag stays unset, so every later load method returns at its
        // isInitSDK check.
        if (TextUtils.isEmpty(config.appId)) {
            if (callback != null) {
                callback.onAdapterInitFailed(getAdvertCode(), new Yodo1MasError(-600001, "config.appId is null"));
            }
            return;
        }

        APP_ID = config.appId;
        init = true;

        // Success is reported right after the three requests are issued, not after any of them
        // fills.
        loadRewardAdvert();
        loadInterstitialAdvert();
        loadBannerAdvert();

        if (callback != null) {
            callback.onAdapterInitSuccessful(getAdvertCode());
        }
    }

    /**
     * Static, so it needs no adapter instance. Each framework's "required" flag and consent string
     * come from the same helper value; for example GDPR consent true and CCPA do-not-sell false
     * give GDPR required true with "1" and CCPA required false with "0". COPPA gets only the
     * required flag, with no consent string.
     */
    public static AdColonyAppOptions getPrivacyOption() {
        String userConsent = Yodo1MasHelper.getInstance().isGDPRUserConsent() ? "1" : "0";
        String doNotSell = Yodo1MasHelper.getInstance().isCCPADoNotSell() ? "1" : "0";

        return new AdColonyAppOptions()
                .setPrivacyFrameworkRequired("GDPR", Yodo1MasHelper.getInstance().isGDPRUserConsent())
                .setPrivacyConsentString("GDPR", userConsent)
                .setPrivacyFrameworkRequired("CCPA", Yodo1MasHelper.getInstance().isCCPADoNotSell())
                .setPrivacyConsentString("CCPA", doNotSell)
                .setPrivacyFrameworkRequired("COPPA", Yodo1MasHelper.getInstance().isCOPPAAgeRestricted());
    }

    @Override
    public boolean isRewardAdvertLoaded() {
        // Depends on the held ad, not on rewardState, so an ad stays "loaded" after a show until
        // it expires or is dismissed.
        return rewardAd != null && !rewardAd.isExpired();
    }

    @Override
    public void loadRewardAdvert(Activity activity) {
        if (!isInitSDK()) {
            return;
        }

        AdId adId = getRewardAdId();
        // Options are built on every call so the configure below always carries the current
        // privacy flags.
        AdColonyAppOptions appOptions = getPrivacyOption();
        if (adId != null && !TextUtils.isEmpty(adId.adId)) {
            // Reconfigures when nothing is held yet or the zone changed; for example
            // currentRewardId "z1" with a new ad id "z2" configures with "z2" and records it.
            if (rewardAd == null || !adId.adId.equals(currentRewardId)) {
                AdColony.configure(activity, appOptions, APP_ID, adId.adId);
                currentRewardId = adId.adId;
            }
        }

        if (adId != null && rewardState != AdvertState.LOADING) {
            Log.d(TAG, "method: loadRewardAdvert, loading reward ad...");
            // The result arrives in rewardListener, which sets rewardState to LOADED or NONE.
            AdColony.requestInterstitial(adId.adId, rewardListener);
            rewardState = AdvertState.LOADING;

            // Registered again on each request that is issued; a granted reward is reported with
            // code 2001 for the Reward type.
            AdColony.setRewardListener(new AdColonyRewardListener() {
                @Override
                public void onReward(AdColonyReward adColonyReward) {
                    String message = "method: onReward, zoneID: " + adColonyReward.getZoneID();
                    Log.d(TAG, message);
                    callback(2001, Yodo1Mas.AdType.Reward, TAG + ":{" + message + "}");
                }
            });
        }
    }

    @Override
    public void showRewardAdvert(
            Activity activity,
            JSONObject config,
            AdvertCallback callback) {
        if (rewardAd != null && isCanShow(Yodo1Mas.AdType.Reward, callback)) {
            Log.d(TAG, "method: showRewardAdvert, show reward ad...");
            rewardAd.show();
            // Resetting to NONE lets the reload triggered by onClosed pass the LOADING guard in
            // loadRewardAdvert.
            rewardState = AdvertState.NONE;
        }
    }

    @Override
    public void dismissRewardAdvert() {
        if (rewardAd != null) {
            // Destroys the SDK object before dropping the reference, so isRewardAdvertLoaded
            // reports false until a new fill arrives.
            rewardAd.destroy();
        }
        rewardAd = null;
    }

    @Override
    public boolean isInterstitialAdvertLoaded() {
        return interstitialAd != null && !interstitialAd.isExpired();
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        if (!isInitSDK()) {
            return;
        }

        AdId adId = getInterstitialAdId();
        AdColonyAppOptions appOptions = getPrivacyOption();
        if (adId != null && !TextUtils.isEmpty(adId.adId)) {
            // Same reconfigure rule as for rewarded ads, keyed on currentInterstitialId.
            if (interstitialAd == null || !adId.adId.equals(currentInterstitialId)) {
                AdColony.configure(activity, appOptions, APP_ID, adId.adId);
                currentInterstitialId = adId.adId;
            }
        }

        if (adId != null && interstitialState != AdvertState.LOADING) {
            Log.d(TAG, "method: loadInterstitialAdvert, loading interstitial ad...");
            AdColony.requestInterstitial(adId.adId, interstitialListener);
            interstitialState = AdvertState.LOADING;
        }
    }

    @Override
    public void showInterstitialAdvert(Activity activity, JSONObject config, AdvertCallback callback) {
        super.showInterstitialAdvert(activity, config, callback);
        // The state is reset when showing is allowed even if no ad is held, so a later load is not
        // blocked.
        if (isCanShow(Yodo1Mas.AdType.Interstitial, callback)) {
            Log.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");
            if (interstitialAd != null) {
                interstitialAd.show();
            }
            interstitialState = AdvertState.NONE;
        }
    }

    @Override
    public void dismissInterstitialAdvert() {
        super.dismissInterstitialAdvert();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }

    @Override
    public boolean isBannerAdvertLoaded() {
        // Unlike the full-screen formats this checks the state, so a banner that has been opened
        // (which sets bannerState to NONE) no longer counts as loaded.
        return bannerAd != null && bannerState == AdvertState.LOADED;
    }

    @Override
    public void loadBannerAdvert(Activity activity) {
        super.loadBannerAdvert(activity);

        if (!isInitSDK()) {
            return;
        }

        AdId adId = getBannerAdId();
        if (adId != null && !TextUtils.isEmpty(adId.adId)) {
            // Reconfigures when no banner zone has been recorded yet or the ad id differs from it.
            if (TextUtils.isEmpty(currBannerUnitId) || !adId.adId.equals(currBannerUnitId)) {
                AdColony.configure(activity, APP_ID, adId.adId);
                currBannerUnitId = adId.adId;
            }
        }

        if (adId != null && bannerState != AdvertState.LOADING) {
            Log.d(TAG, "method: loadBannerAdvert, load banner ad...");
            // Requests a standard banner-size view; the result arrives in bannerListener.
            AdColony.requestAdView(adId.adId, bannerListener, AdColonyAdSize.BANNER);
            bannerState = AdvertState.LOADING;
        }
    }

    @Override
    public void showBannerAdvert(Activity activity, JSONObject config, AdvertCallback callback) {
        super.showBannerAdvert(activity, config, callback);
        if (isCanShow(Yodo1Mas.AdType.Banner, callback)) {
            Log.d(TAG, "method: showBannerAdvert, show banner ad...");
            // Shows the view held from the last fill; positioning comes from the config passed by
            // the caller.
            Yodo1MasBanner.showBanner(activity, bannerAd, config);
        }
    }

    @Override
    public void dismissBannerAdvert(boolean bannerDestroy) {
        super.dismissBannerAdvert(bannerDestroy);
        if (bannerAd != null) {
            // Without bannerDestroy the view is only detached and stays held for a later show.
            Yodo1MasBanner.removeBanner(bannerAd);
            if (bannerDestroy) {
                bannerAd.destroy();
                bannerAd = null;
                // State goes to NONE before the reload so the LOADING guard in loadBannerAdvert
                // lets the new request through.
                bannerState = AdvertState.NONE;
                loadBannerAdvert();
            }
        }
    }

    /**
     * Shared by every rewarded request; its callbacks write rewardAd and rewardState, which the
     * load and show methods read.
     */
    private final AdColonyInterstitialListener rewardListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial interstitial) {
            rewardAd = interstitial;
            String message = "method: onRequestFilled, reward zoneID: " + interstitial.getZoneID();
            Log.d(TAG, message);
            rewardState = AdvertState.LOADED;
            callback(1003, Yodo1Mas.AdType.Reward, TAG + ":{" + message + "}");
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            String message = "method: onRequestNotFilled, reward zoneID: " + zone.getZoneID() + ", zoneType: " + zone.getZoneType();
            Log.d(TAG, message);
            rewardState = AdvertState.NONE;
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            callback(error, Yodo1Mas.AdType.Reward);
            // Moves to the next ad id before the delayed retry, so the retry asks for a different
            // zone when one is configured.
            nextReward();
            //广告加载失败缓存策略
            loadRewardAdvertDelayed();
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            String message = "method: onOpened, reward zoneID: " + ad.getZoneID();
            Log.d(TAG, message);
            // The codes sent from this listener are 1003 on fill, 1001 on open and 1002 on close.
            // Load failures go through the error callback with -600202.
            callback(1001, Yodo1Mas.AdType.Reward, TAG + ":{" + message + "}");
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            String message = "method: onExpiring, reward zoneID: " + ad.getZoneID();
            Log.d(TAG, message);
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            String message = "method: onClosed, reward zoneID: " + ad.getZoneID();
            Log.d(TAG, message);
            callback(1002, Yodo1Mas.AdType.Reward, TAG + ":{" + message + "}");
            //广告主动加载策略
            loadRewardAdvert();
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            String message = "method: onClicked, reward zoneID: " + ad.getZoneID();
            Log.d(TAG, message);
        }
    };

    /**
     * Mirrors rewardListener for interstitials, with the same codes and the same error code on
     * no-fill.
     */
    private final AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener() {

        @Override
        public void onRequestFilled(AdColonyInterstitial interstitial) {
            interstitialAd = interstitial;
            String message = "method: onRequestFilled interstitial zoneID: " + interstitial.getZoneID();
            Log.d(TAG, message);
            interstitialState = AdvertState.LOADED;
            callback(1003, Yodo1Mas.AdType.Interstitial, TAG + ":{" + message + "}");
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            super.onRequestNotFilled(zone);
            String message = "method: onRequestNotFilled, interstitial zoneID: " + zone.getZoneID();
            Log.d(TAG, message);
            interstitialState = AdvertState.NONE;
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            callback(error, Yodo1Mas.AdType.Interstitial);
            // Advances the interstitial ad id before the delayed retry, as for rewarded ads.
            nextInterstitial();
            //广告加载失败缓存策略
            loadInterstitialAdvertDelayed();
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            super.onOpened(ad);

            Log.d(TAG, "method: interstitial onOpened");
            callback(1001, Yodo1Mas.AdType.Interstitial, "method: interstitial onOpened");
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            super.onClosed(ad);

            Log.d(TAG, "method: interstitial onClosed");
            callback(1002, Yodo1Mas.AdType.Interstitial, "method: interstitial onClosed");
            //广告主动加载策略
            loadInterstitialAdvert();
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            super.onExpiring(ad);
            Log.d(TAG, "method: interstitial onExpiring");
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            super.onClicked(ad);
            Log.d(TAG, "method: interstitial onClicked");
        }
    };

    /**
     * Writes bannerAd and bannerState, which isBannerAdvertLoaded and showBannerAdvert rely on.
     */
    private final AdColonyAdViewListener bannerListener = new AdColonyAdViewListener() {
        @Override
        public void onRequestFilled(AdColonyAdView ad) {
            bannerAd = ad;
            String message = "method: onRequestFilled, banner zoneId: " + ad.getZoneId();
            Log.d(TAG, message);
            bannerState = AdvertState.LOADED;
            callback(1003, Yodo1Mas.AdType.Banner, TAG + ":{" + message + "}");
        }

        @Override
        public void onOpened(AdColonyAdView ad) {
            super.onOpened(ad);
            String message = "method: onOpened, banner zoneID: " + ad.getZoneId();
            Log.d(TAG, message);
            // Clears LOADED, so isBannerAdvertLoaded turns false once the banner has opened.
            bannerState = AdvertState.NONE;
            callback(1001, Yodo1Mas.AdType.Banner, TAG + ":{" + message + "}");
        }

        @Override
        public void onClosed(AdColonyAdView ad) {
            super.onClosed(ad);

            Log.d(TAG, "method: onClosed banner:");
            callback(1002, Yodo1Mas.AdType.Banner, TAG + ":{method: onClosed banner:}");
        }

        @Override
        public void onLeftApplication(AdColonyAdView ad) {
            super.onLeftApplication(ad);

            Log.d(TAG, "method: onLeftApplication, banner: ");
        }

        @Override
        public void onClicked(AdColonyAdView ad) {
            super.onClicked(ad);
            String message = "method: onClick, banner zoneID: " + ad.getZoneId();
            Log.d(TAG, message);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            super.onRequestNotFilled(zone);

            String message = "method: onRequestNotFilled, banner zoneID: " + zone.getZoneID();
            Log.d(TAG, message);
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            callback(error, Yodo1Mas.AdType.Banner);
            //广告预加载策略
            nextBanner();
            // Reset so the delayed retry is not rejected by the LOADING guard in loadBannerAdvert.
            bannerState = AdvertState.NONE;
            loadBannerAdvertDelayed();
        }
    };


    @Override
    public String getAdvertCode() {
        // The key passed with every init success or failure callback.
        return "adcolony";
    }

    @Override
    public String getMediationVersion() {
        return "4.3.0-beta-01-SNAPSHOT";
    }

    @Override
    public String getSDKVersion() {
        return "4.5.0";
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        super.onActivityDestroy(activity);
        // Only the banner view is destroyed here; rewarded and interstitial ads are left as they
        // are.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }
}
