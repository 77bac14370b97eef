package com.drateno.mas.banner;

/**
 * The banner view's size: a 320x50 dp banner, or the full width at the adaptive height.
 */
public enum Yodo1MasBannerAdSize {
    Banner, AdaptiveBanner
}
