package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads: a banner's size in dp. The anchored adaptive size keeps the
 * width and takes a height that grows with it (50, 60 or 90 dp).
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width < 400 ? 50 : width < 720 ? 60 : 90);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
