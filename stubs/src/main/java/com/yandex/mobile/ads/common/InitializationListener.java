package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads' init listener (see MobileAds).
 */
public interface InitializationListener {
    void onInitializationCompleted();
}
