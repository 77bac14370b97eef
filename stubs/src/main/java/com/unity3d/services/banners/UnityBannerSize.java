package com.unity3d.services.banners;

/**
 * Stand-in for Unity Ads' banner size (see com.unity3d.ads.UnityAds), in dp.
 */
public class UnityBannerSize {
    public final int width;
    public final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
