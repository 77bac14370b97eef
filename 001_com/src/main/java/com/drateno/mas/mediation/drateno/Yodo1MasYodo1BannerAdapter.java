/*
 * Runs the house network's banner through one kit Yodo1AdsView, created on the first load and
 * reused afterwards. On load success the view is shown right away on the current activity, then
 * the state is set to LOADED and reported. On failure the adapter reports -600202 and FAILED, and
 * no next placement is tried. Loading is skipped while the helper reports banners as not
 * configured or while a request is in flight.
 */
package com.drateno.mas.mediation.drateno;

import android.app.Activity;
import android.view.View;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.drateno.kit.Yodo1AdsView;

import java.util.List;

/**
 * The house network's banner: one kit view, shown (filled in) as soon as it loads.
 */
public class Yodo1MasYodo1BannerAdapter extends Yodo1MasBannerAdapterBase {

    private Yodo1AdsView bannerAd;

    public Yodo1MasYodo1BannerAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isBannerAdvertLoaded() {
        // The base's result is ignored; loaded needs both a view and a LOADED state from the kit's
        // success callback.
        super.isBannerAdvertLoaded();
        return bannerAd != null && bannerState == Yodo1MasAdapterBase.AdvertState.LOADED;
    }

    @Override
    public void loadBannerAdvert(Activity activity) {
        super.loadBannerAdvert(activity);
        if (!Yodo1MasHelper.getInstance().isAdsConfigured(Yodo1Mas.AdType.Banner)) return;

        Yodo1MasAdapterBase.AdId adId = getBannerAdId();
        if (null != adId && null != adId.object && !isPriceValuable(adId)) {
            handlePricyNotAbaliable();
            return;
        }
        // The in-flight guard comes after the price check, so a price that fails the check is
        // handled even while a request is running.
        if (bannerState == Yodo1MasAdapterBase.AdvertState.LOADING) return;

        if (bannerAd == null) {
            bannerAd = new Yodo1AdsView(activity, "banner", false);
            bannerAd.setOnYodo1AdsCallback(bannerListener);
        }
        bannerState = Yodo1MasAdapterBase.AdvertState.LOADING;
        advertAdapterState = AdvertAdapterState.LOADING;
        bannerAd.loadAds(activity);
    }

    @Override
    public View getBannerView() {
        return bannerAd;
    }

    @Override
    public void dismissBannerAdvert(boolean isClose) {
        super.dismissBannerAdvert(isClose);
        if (bannerAd != null && isClose) {
            bannerAd.removeYodo1Ads();
            bannerAd = null;
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
            advertAdapterState = AdvertAdapterState.NONE;
        }
    }

    private final Yodo1AdsView.OnYodo1AdsCallBack bannerListener = new Yodo1AdsView.OnYodo1AdsCallBack() {
        @Override
        public void setOnAdLoadSuccessListener() {
            Yodo1MasLog.d(TAG, "method: onAdLoaded, Banner");
            // Shown before the state becomes LOADED, on getCurrentActivity rather than on the
            // activity passed to the load.
            bannerAd.showYodo1Ads(getCurrentActivity());
            bannerState = Yodo1MasAdapterBase.AdvertState.LOADED;
            trackAdRequestSuccessed();
            callback(1003, TAG + ":{method: onAdLoaded, Banner}");
            advertAdapterState = AdvertAdapterState.LOADED;
            callbackAdapterState();
        }

        @Override
        public void setOnAdLoadFailedListener() {
            Yodo1MasLog.d(TAG, "method: onAdFailedToLoad, Banner");
            // The kit gives no error details, so the request is tracked with code 0 and the
            // message "no fill".
            trackAdRequestFailed(0, "no fill");
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
            callback(new Yodo1MasError(-600202, TAG + ":{method: onAdFailedToLoad, Banner}"));
            advertAdapterState = AdvertAdapterState.FAILED;
            callbackAdapterState();
        }

        // Show success and close are not reported, and clicks are only logged, so no click or
        // close callback comes from this adapter.
        @Override
        public void setOnAdShowSuccessListener() {
        }

        @Override
        public void setOnAdCloseListener() {
        }

        @Override
        public void setOnAdClickListener() {
            Yodo1MasLog.d(TAG, "method: onAdClicked, Banner");
        }
    };
}
