/*
 * The callbacks set through Yodo1MasBannerAdView.setAdListener. Each passes the view it concerns,
 * and the two failure callbacks also carry the MAS error.
 */
package com.drateno.mas.banner;

import com.drateno.mas.error.Yodo1MasError;

public interface Yodo1MasBannerAdListener {
    void onBannerAdLoaded(Yodo1MasBannerAdView bannerAdView);

    void onBannerAdFailedToLoad(Yodo1MasBannerAdView bannerAdView, Yodo1MasError error);

    void onBannerAdOpened(Yodo1MasBannerAdView bannerAdView);

    void onBannerAdFailedToOpen(Yodo1MasBannerAdView bannerAdView, Yodo1MasError error);

    void onBannerAdClosed(Yodo1MasBannerAdView bannerAdView);
}
