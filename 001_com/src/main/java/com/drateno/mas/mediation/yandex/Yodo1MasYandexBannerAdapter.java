/*
 * Loads and shows one Yandex banner for the mediation layer, holding a single BannerAdView at a
 * time. loadBannerAdvert checks SDK init and the price rule, rebuilds the view only when the ad
 * unit id changes, and starts a request unless one is already loading. The shared listener then
 * moves bannerState and advertAdapterState to LOADED. On failure it either reports an error on the
 * last placement or advances to the next id and reloads after a delay. dismissBannerAdvert with
 * true tears the view down and clears the cached unit id, so the next load builds a fresh view.
 */
package com.drateno.mas.mediation.yandex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.banner.Yodo1MasBannerAdSize;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.List;

public class Yodo1MasYandexBannerAdapter extends Yodo1MasBannerAdapterBase {

    /**
     * The only live view; it is replaced when the unit id changes and set to null on a closing
     * dismiss.
     */
    private BannerAdView bannerAd;

    /**
     * Ad unit id the current view was built with; each load compares against it to decide whether
     * to rebuild.
     */
    private String currBannerUnitId;

    public Yodo1MasYandexBannerAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isSupportMultipleInstance() {
        return false;
    }

    @Override
    public boolean isBannerAdvertLoaded() {
        // The base result is ignored; loaded here means a view exists and the listener has set
        // LOADED.
        super.isBannerAdvertLoaded();
        return bannerAd != null && bannerState == Yodo1MasAdapterBase.AdvertState.LOADED;
    }

    @Override
    public void loadBannerAdvert(final Activity activity) {
        super.loadBannerAdvert(activity);

        // Nothing is requested until the SDK is initialized; a null relateAdapter skips this
        // check.
        if (null != relateAdapter && !relateAdapter.isInitSDK()) {
            return;
        }

        Yodo1MasAdapterBase.AdId adId = getBannerAdId();

        // Only ids carrying an object are price-checked; ids without one pass straight through.
        if (null != adId && null != adId.object && !isPriceValuable(adId)) {
            handlePricyNotAbaliable();
            return;
        }

        // A view is built only for a non-empty id that differs from the cached one, so repeated
        // loads of the same id reuse the view. Any old view is destroyed first.
        if (adId != null && !TextUtils.isEmpty(adId.adId) && (TextUtils.isEmpty(currBannerUnitId) || !adId.adId.equals(currBannerUnitId))) {
            if (bannerAd != null) {
                bannerAd.destroy();
            }
            bannerAd = new BannerAdView(activity);
            bannerAd.setBannerAdEventListener(bannerListener);
            bannerAd.setAdSize(getAdSize(activity));
            bannerAd.setAdUnitId(adId.adId);
            currBannerUnitId = adId.adId;
        }

        // Skipping while LOADING avoids a second request on a view already waiting for a response;
        // both LOADED and NONE trigger a new request.
        if (bannerAd != null && bannerState != Yodo1MasAdapterBase.AdvertState.LOADING) {
            Yodo1MasLog.d(TAG, "method: loadBannerAdvert, loading banner ad...");
            bannerAd.loadAd(new AdRequest.Builder().build());
            bannerState = Yodo1MasAdapterBase.AdvertState.LOADING;
            advertAdapterState = AdvertAdapterState.LOADING;
            logAdIdInfo(adId);
        }

    }

    private BannerAdSize getAdSize(Context context) {

        // bannerConfig and its size must be set before loading, since the size is dereferenced
        // right away.
        Yodo1MasBannerAdSize adSize = bannerConfig.size;

        Yodo1MasLog.d(TAG, "setBannerSize: size: " + adSize.name());
        // Determine the screen width to use for the ad width.
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();

        float widthPixels = outMetrics.widthPixels;
        // Banner is fixed at 320 dp, and any other size keeps the full screen width.
        if (Yodo1MasBannerAdSize.Banner == adSize) {
            widthPixels = 320 * outMetrics.density;
        } else if (Yodo1MasBannerAdSize.AdaptiveBanner == adSize) {
            widthPixels = outMetrics.widthPixels;
        }

        // Pixels become dp. Example: AdaptiveBanner on a 1080 px wide screen at density 2.75 gives
        // 1080 / 2.75 = 392.7, rounded to 393. Banner gives 320 at any density.
        int adWidth = Math.round(widthPixels / outMetrics.density);

        // The width passed to stickySize is in dp, not pixels.
        return BannerAdSize.stickySize(context, adWidth);
    }

    @Override
    public View getBannerView() {
        return bannerAd;
    }

    /**
     * Dismisses the current banner ad.
     *
     * @param isClose true to destroy the banner ad object
     */
    @Override
    public void dismissBannerAdvert(boolean isClose) {
        super.dismissBannerAdvert(isClose);

        // With false only the base class acts and the view is kept for reuse; with true the
        // cleared unit id forces a rebuild on the next load.
        if (bannerAd != null && isClose) {
            bannerAd.destroy();
            bannerAd = null;
            currBannerUnitId = null;
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
            advertAdapterState = AdvertAdapterState.NONE;
        }
    }

    private final BannerAdEventListener bannerListener = new BannerAdEventListener() {
        @Override
        public void onAdLoaded() {
            Yodo1MasLog.d(TAG, "method: onAdLoaded, Banner");
            // State is set before the callbacks run, so a loaded check made from them already sees
            // LOADED.
            bannerState = Yodo1MasAdapterBase.AdvertState.LOADED;
            Yodo1MasYandexBannerAdapter.this.trackAdRequestSuccessed();
            Yodo1MasYandexBannerAdapter.this.callback(1003, Yodo1MasYandexBannerAdapter.this.TAG + ":{" + "method: onAdLoaded, Banner" + "}");
            advertAdapterState = AdvertAdapterState.LOADED;
            Yodo1MasYandexBannerAdapter.this.callbackAdapterState();

        }

        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {
            String message = "method: onAdFailedToLoad, Banner, error: " + adRequestError;
            Yodo1MasLog.d(TAG, message);
            Yodo1MasYandexBannerAdapter.this.trackAdRequestFailed(adRequestError.getCode(), adRequestError.getDescription());
            // Resetting to NONE lets the next loadBannerAdvert call pass the LOADING guard.
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;

            // Handle the ad failed to load event.
            if (Yodo1MasYandexBannerAdapter.this.isLastPlacement()) {
                Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
                Yodo1MasYandexBannerAdapter.this.callback(error);
                advertAdapterState = AdvertAdapterState.FAILED;
                Yodo1MasYandexBannerAdapter.this.callbackAdapterState();
            } else {
                // With placements left, the next id is selected and a delayed reload tries it
                // instead of reporting failure.
                Yodo1MasYandexBannerAdapter.this.nextBanner();
                Yodo1MasYandexBannerAdapter.this.loadBannerAdvertDelayed();
            }
        }

        // Clicks and the remaining events are only logged; they change no state.
        @Override
        public void onAdClicked() {
            Yodo1MasLog.d(TAG, "method: onAdClicked, Banner");
        }

        @Override
        public void onLeftApplication() {
            Yodo1MasLog.d(TAG, "method: onLeftApplication, Banner");
        }

        @Override
        public void onReturnedToApplication() {
            Yodo1MasLog.d(TAG, "method: onReturnedToApplication, Banner");
        }

        @Override
        public void onImpression(ImpressionData impressionData) {
            Yodo1MasLog.d(TAG, "method: onImpression, Banner");
        }
    };
}
