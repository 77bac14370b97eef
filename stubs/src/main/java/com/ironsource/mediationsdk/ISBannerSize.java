package com.ironsource.mediationsdk;

/**
 * Stand-in for ironSource's banner sizes (see IronSource), in dp.
 */
public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);
    final int width;
    final int height;

    public ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
