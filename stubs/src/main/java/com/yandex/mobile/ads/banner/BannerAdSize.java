package com.yandex.mobile.ads.banner;

import android.content.Context;

/**
 * Stand-in for Yandex Mobile Ads' banner size (see MobileAds): a sticky banner of the given width
 * in dp, 50 dp high.
 */
public class BannerAdSize {
    public final int width;
    public final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize(width, 50);
    }
}
