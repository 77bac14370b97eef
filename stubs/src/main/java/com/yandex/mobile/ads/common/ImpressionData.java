package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads' impression data (see MobileAds).
 */
public interface ImpressionData {
    String getRawData();
}
