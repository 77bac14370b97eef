package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

import stubs.ads.BannerBox;
import stubs.ads.StandInAd;

/**
 * Stand-in for Yandex Mobile Ads' banner view (see MobileAds): a red box.
 */
public class BannerAdView extends BannerBox {
    private BannerAdEventListener listener;
    private BannerAdSize adSize;
    private String adUnitId;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * The size is only stored and the box is not resized to it, while Yandex sizes the banner from
     * it.
     */
    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public BannerAdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        StandInAd.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdRequest.isValid(adUnitId)) {
                BannerAdEventListener loaded = listener;
                fill(Color.rgb(0xC6, 0x28, 0x28), "Yandex banner " + adUnitId, loaded::onAdClicked, () -> loaded.onImpression(null));
                loaded.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequestError.invalid(adUnitId));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
