package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads' request (see MobileAds): no targeting.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * Loads a unit id of Yandex's form, R-M-N-N.
     */
    public static boolean isValid(String adUnitId) {
        return adUnitId != null && adUnitId.matches("R-M-\\d+-\\d+");
    }
}
