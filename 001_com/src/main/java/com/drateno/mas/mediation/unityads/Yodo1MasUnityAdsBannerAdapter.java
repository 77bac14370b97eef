/*
 * Shows a Unity Ads 320x50 banner for the mediation layer, stepping through the list of placements
 * held by the base class. loadBannerAdvert builds or reuses one BannerView per placement id and
 * starts a load. The shared listener then moves bannerState and advertAdapterState and reports to
 * the base class. After a load failure it moves to the next placement and retries after a delay,
 * and it reports an error only when the last placement fails. dismissBannerAdvert with destroy set
 * frees the view and resets both states.
 */
package com.drateno.mas.mediation.unityads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdId;

import java.util.List;

public class Yodo1MasUnityAdsBannerAdapter extends Yodo1MasBannerAdapterBase {
    /**
     * Only one view is live at a time; it is replaced when the current placement id changes and
     * set to null on destroy.
     */
    private BannerView bannerAd;
    /**
     * One listener instance is shared by every BannerView this adapter creates, so callbacks
     * update the same fields whichever view fires them.
     */
    private final BannerView.IListener bannerListener = new BannerView.Listener() {
        /**
         * Callback for when the banner has successfully loaded.
         *
         * @param bannerAdView The BannerView that loaded the ad
         */
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            super.onBannerLoaded(bannerAdView);
            Yodo1MasLog.d(TAG, "method: onBannerLoaded");
            bannerState = Yodo1MasAdapterBase.AdvertState.LOADED;
            trackAdRequestSuccessed();
            callback(1003, TAG + ":{method: onBannerLoaded}");

            // The adapter state is set after the ad callback and then pushed with
            // callbackAdapterState.
            advertAdapterState = Yodo1MasBannerAdapterBase.AdvertAdapterState.LOADED;
            callbackAdapterState();
        }

        /**
         * Callback for when the banner has been clicked.
         *
         * @param bannerAdView The BannerView that was clicked
         */
        @Override
        public void onBannerClick(BannerView bannerAdView) {
            super.onBannerClick(bannerAdView);
            Yodo1MasLog.d(TAG, "method: onBannerClick");
        }

        /**
         * Callback for when the banner has failed to load.
         *
         * @param bannerAdView The BannerView that failed to load the ad
         * @param errorInfo    The error that happened
         */
        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            super.onBannerFailedToLoad(bannerAdView, errorInfo);
            final String desc = "method: onBannerFailedToLoad, error: " + errorInfo.errorMessage + ", code: " + errorInfo.errorCode;
            Yodo1MasLog.d(TAG, desc);
            trackAdRequestFailed(errorInfo.errorCode.toString(), errorInfo.errorMessage);

            // Resetting to NONE lets the next loadBannerAdvert get past its LOADING guard.
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;

            // Example: with three placements, failures on the first two each advance and reload; a
            // failure on the third reports error -600202 and sets FAILED.
            if (isLastPlacement()) {
                final Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + desc + "}");
                callback(error);
                advertAdapterState = Yodo1MasBannerAdapterBase.AdvertAdapterState.FAILED;
                callbackAdapterState();
            } else {
                nextBanner();
                loadBannerAdvertDelayed();
            }
        }

        /**
         * Callback for when the banner has left the application.
         *
         * @param bannerView The BannerView that left the application.
         */
        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
            super.onBannerLeftApplication(bannerView);
            Yodo1MasLog.d(TAG, "method: onBannerLeftApplication");
        }
    };

    public Yodo1MasUnityAdsBannerAdapter(List<AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isSupportMultipleInstance() {
        return true;
    }

    @Override
    public boolean isBannerAdvertLoaded() {
        final AdId adId = getBannerAdId();
        // All three must hold: a non-empty placement id, a live view and a LOADED state. A
        // destroying dismiss clears the view, so this turns false.
        return adId != null && !TextUtils.isEmpty(adId.adId)
                && bannerAd != null
                && bannerState == Yodo1MasAdapterBase.AdvertState.LOADED;
    }

    @Override
    public void loadBannerAdvert(final Activity activity) {
        super.loadBannerAdvert(activity);
        final AdId adId = getBannerAdId();
        // A placement that carries an object whose price fails isPriceValuable goes to
        // handlePricyNotAbaliable and is not loaded.
        if (adId != null && adId.object != null && !isPriceValuable(adId)) {
            handlePricyNotAbaliable();
            return;
        }
        if (adId != null && !TextUtils.isEmpty(adId.adId)) {
            // Example: if the view was built for placement A and the current id is now B, A's view
            // is destroyed and a new one is built for B. If the id is still A, the view is reused.
            if (bannerAd == null || !adId.adId.equals(bannerAd.getPlacementId())) {
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                bannerAd = new BannerView(activity, adId.adId, new UnityBannerSize(320, 50));
                bannerAd.setListener(bannerListener);
            }
        }
        // The LOADING check stops a second load on a view that is already loading. With no usable
        // id and no earlier view, nothing happens.
        if (bannerAd != null && bannerState != Yodo1MasAdapterBase.AdvertState.LOADING) {
            Yodo1MasLog.d(TAG, "method: loadBannerAdvert, loading banner ad...");
            bannerAd.load();
            bannerState = Yodo1MasAdapterBase.AdvertState.LOADING;
            advertAdapterState = Yodo1MasBannerAdapterBase.AdvertAdapterState.LOADING;
            logAdIdInfo(adId);
        }
    }

    @Override
    public View getBannerView() {
        return bannerAd;
    }

    @Override
    public void dismissBannerAdvert(boolean destroy) {
        super.dismissBannerAdvert(destroy);
        // With destroy false, the view and both states are left unchanged.
        if (bannerAd != null && destroy) {
            bannerAd.destroy();
            bannerAd = null;
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
            advertAdapterState = Yodo1MasBannerAdapterBase.AdvertAdapterState.NONE;
        }
    }
}
