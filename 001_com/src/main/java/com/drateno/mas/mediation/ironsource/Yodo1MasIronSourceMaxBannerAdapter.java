/*
 * Loads one standard-size banner through ironSource mediation and exposes that layout as the
 * banner view. A load is skipped while the related adapter has not started, turned away when the
 * price check fails, and ignored while another load is in flight. Otherwise the layout is created
 * once and loaded. The listener moves bannerState and advertAdapterState together and reports
 * through the base callbacks. A closing dismiss destroys the layout, so the next load creates a
 * new one.
 */
package com.drateno.mas.mediation.ironsource;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import java.util.List;

/**
 * Banner adapter on ironSource mediation, in the shape of its interstitial adapter: one banner
 * view and no ad unit id; the placement's price only decides whether it is asked for.
 */
public class Yodo1MasIronSourceMaxBannerAdapter extends Yodo1MasBannerAdapterBase {

    /**
     * Created on the first load and kept across reloads until a closing dismiss destroys it.
     */
    private IronSourceBannerLayout bannerAd;

    public Yodo1MasIronSourceMaxBannerAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isBannerAdvertLoaded() {
        super.isBannerAdvertLoaded();
        // Loaded means the layout exists and the listener has reported a load.
        return bannerAd != null && bannerState == Yodo1MasAdapterBase.AdvertState.LOADED;
    }

    @Override
    public void loadBannerAdvert(Activity activity) {
        super.loadBannerAdvert(activity);
        // A missing related adapter does not block the load; only one that exists and has not
        // started does, and then no callback is made.
        if (null != relateAdapter && !relateAdapter.isInitSDK()) {
            return;
        }

        Yodo1MasAdapterBase.AdId adId = getBannerAdId();
        // The price check applies only when the ad id carries an object; an id without one loads
        // regardless of price.
        if (null != adId && null != adId.object && !isPriceValuable(adId)) {
            handlePricyNotAbaliable();
            return;
        }
        // This check runs after the price rules, so a placement that fails the price check is
        // turned away even while a load is in flight.
        if (bannerState == Yodo1MasAdapterBase.AdvertState.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadBannerAdvert, loading banner ad...");
        if (bannerAd == null) {
            // The listener is attached once, at creation, because the layout is reused for later
            // loads.
            bannerAd = IronSource.createBanner(activity, ISBannerSize.BANNER);
            bannerAd.setBannerListener(bannerListener);
        }
        // Both states are set before loadBanner, so whatever the listener reports, even during the
        // call, is the state that remains.
        bannerState = Yodo1MasAdapterBase.AdvertState.LOADING;
        advertAdapterState = AdvertAdapterState.LOADING;
        IronSource.loadBanner(bannerAd);
    }

    @Override
    public View getBannerView() {
        return bannerAd;
    }

    @Override
    public void dismissBannerAdvert(boolean isClose) {
        super.dismissBannerAdvert(isClose);
        // A dismiss without close only runs the base handling and keeps the loaded layout for the
        // next show.
        if (bannerAd != null && isClose) {
            if (bannerAd.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
            }
            // The layout is detached from its parent before the SDK destroys it, and both states
            // are reset, so the next load starts with a new layout.
            IronSource.destroyBanner(bannerAd);
            bannerAd = null;
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
            advertAdapterState = AdvertAdapterState.NONE;
        }
    }

    private final BannerListener bannerListener = new BannerListener() {
        @Override
        public void onBannerAdLoaded() {
            Yodo1MasLog.d(TAG, "method: onBannerAdLoaded");
            bannerState = Yodo1MasAdapterBase.AdvertState.LOADED;
            // Tracking and the load callback run before advertAdapterState becomes LOADED, so
            // callbackAdapterState reports the state after the load was announced.
            trackAdRequestSuccessed();
            callback(1003, TAG + ":{method: onBannerAdLoaded}");
            advertAdapterState = AdvertAdapterState.LOADED;
            callbackAdapterState();
        }

        @Override
        public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
            String message = "method: onBannerAdLoadFailed, error: " + ironSourceError;
            Yodo1MasLog.d(TAG, message);
            trackAdRequestFailed(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
            // bannerState returns to NONE, so the in-flight check does not block the next
            // loadBannerAdvert.
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
            callback(new Yodo1MasError(-600202, TAG + ":{" + message + "}"));
            advertAdapterState = AdvertAdapterState.FAILED;
            callbackAdapterState();
        }

        // Clicks and screen events are only logged; none is reported to the base class.
        @Override
        public void onBannerAdClicked() {
            Yodo1MasLog.d(TAG, "method: onBannerAdClicked");
        }

        @Override
        public void onBannerAdScreenPresented() {
            Yodo1MasLog.d(TAG, "method: onBannerAdScreenPresented");
        }

        @Override
        public void onBannerAdScreenDismissed() {
            Yodo1MasLog.d(TAG, "method: onBannerAdScreenDismissed");
        }

        @Override
        public void onBannerAdLeftApplication() {
            Yodo1MasLog.d(TAG, "method: onBannerAdLeftApplication");
        }
    };
}
