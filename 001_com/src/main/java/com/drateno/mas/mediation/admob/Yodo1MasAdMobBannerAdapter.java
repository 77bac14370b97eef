/*
 * Drives one AdMob AdView for the banner base. loadBannerAdvert builds the view for the current
 * unit id and requests an ad, and the AdListener moves bannerState and advertAdapterState and
 * reports results through the base's callback methods. A failed load moves to the next placement
 * and loads again after a delay, until the last placement fails and is reported as error -600202.
 * bannerState also acts as a guard, so only one request is in flight.
 */
package com.drateno.mas.mediation.admob;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.banner.Yodo1MasBannerAdSize;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasBanner;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;

/**
 * AdMob's banner on the banner base, in the shape of the Yandex banner adapter: one AdView a unit
 * id, the next placement tried when one fails.
 */
public class Yodo1MasAdMobBannerAdapter extends Yodo1MasBannerAdapterBase {

    private AdView bannerAd;
    private String currBannerUnitId;
    private boolean max;

    public Yodo1MasAdMobBannerAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    public void setMax(boolean max) {
        this.max = max;
    }

    @Override
    public boolean isMax() {
        return max;
    }

    @Override
    public boolean isBannerAdvertLoaded() {
        // The base's result is ignored; loaded here means a view exists and the listener has
        // marked it LOADED.
        super.isBannerAdvertLoaded();
        return bannerAd != null && bannerState == Yodo1MasAdapterBase.AdvertState.LOADED;
    }

    @Override
    public void loadBannerAdvert(Activity activity) {
        super.loadBannerAdvert(activity);
        // No request is made until the related network adapter's SDK is started.
        if (null != relateAdapter && !relateAdapter.isInitSDK()) {
            return;
        }

        Yodo1MasAdapterBase.AdId adId = getBannerAdId();
        if (null != adId && null != adId.object && !isPriceValuable(adId)) {
            handlePricyNotAbaliable();
            return;
        }

        // A new AdView is built only when the unit id changes, so reloading the same placement
        // reuses the view; the replaced view is destroyed before the new one is made.
        if (adId != null && !TextUtils.isEmpty(adId.adId) && !adId.adId.equals(currBannerUnitId)) {
            if (bannerAd != null) {
                bannerAd.destroy();
            }
            bannerAd = new AdView(activity);
            bannerAd.setAdListener(bannerListener);
            bannerAd.setAdSize(getAdSize(activity));
            bannerAd.setAdUnitId(adId.adId);
            currBannerUnitId = adId.adId;
        }

        // Skips when a request is already in flight, so repeated calls don't stack requests.
        if (bannerAd != null && bannerState != Yodo1MasAdapterBase.AdvertState.LOADING) {
            Yodo1MasLog.d(TAG, "method: loadBannerAdvert, loading banner ad...");
            bannerAd.loadAd(Yodo1MasAdMobAdapter.buildRequest());
            bannerState = Yodo1MasAdapterBase.AdvertState.LOADING;
            advertAdapterState = AdvertAdapterState.LOADING;
            logAdIdInfo(adId);
        }
    }

    private AdSize getAdSize(Activity activity) {
        // The adaptive size takes its width and height from Yodo1MasBanner for this activity;
        // otherwise the fixed AdSize.BANNER (320x50) is used.
        if (bannerConfig != null && bannerConfig.size == Yodo1MasBannerAdSize.AdaptiveBanner) {
            return new AdSize(Yodo1MasBanner.getAdaptiveBannerWidth(activity), Yodo1MasBanner.getAdaptiveBannerHeight(activity));
        }
        return AdSize.BANNER;
    }

    @Override
    public View getBannerView() {
        return bannerAd;
    }

    @Override
    public void dismissBannerAdvert(boolean isClose) {
        super.dismissBannerAdvert(isClose);
        // Only a close tears the view down; clearing currBannerUnitId makes the next load build a
        // new AdView even for the same unit id.
        if (bannerAd != null && isClose) {
            if (bannerAd.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
            }
            bannerAd.destroy();
            bannerAd = null;
            currBannerUnitId = null;
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
            advertAdapterState = AdvertAdapterState.NONE;
        }
    }

    private final AdListener bannerListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Yodo1MasLog.d(TAG, "method: onAdLoaded, Banner");
            // Set before the callbacks so that isBannerAdvertLoaded already returns true inside
            // them.
            bannerState = Yodo1MasAdapterBase.AdvertState.LOADED;
            trackAdRequestSuccessed();
            callback(1003, TAG + ":{method: onAdLoaded, Banner}");
            advertAdapterState = AdvertAdapterState.LOADED;
            callbackAdapterState();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            String message = Yodo1MasAdMobUtils.getAdErrorFormatString("onAdFailedToLoad", "banner", loadAdError);
            Yodo1MasLog.d(TAG, message);
            trackAdRequestFailed(loadAdError.getCode(), loadAdError.getMessage());
            // Reset from LOADING so the retry passes the in-flight guard in loadBannerAdvert.
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
            if (isLastPlacement()) {
                callback(new Yodo1MasError(-600202, TAG + ":{" + message + "}"));
                advertAdapterState = AdvertAdapterState.FAILED;
                callbackAdapterState();
            } else {
                nextBanner();
                loadBannerAdvertDelayed();
            }
        }
    };
}
