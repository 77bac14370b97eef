package com.yandex.mobile.ads.common;

import android.content.Context;

import stubs.ads.StandInAd;

/**
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, 5.x API): init answers on the
 * main looper; a unit id of Yandex's form (R-M-N-N) loads, any other fails with code 2; a shown ad
 * reports shown, impression, click (reward) and dismissed through its listener.
 */
public class MobileAds {
    public static boolean userConsent;

    public static String getLibraryVersion() {
        return "5.10.0";
    }

    public static void initialize(Context context, InitializationListener listener) {
        StandInAd.post(listener::onInitializationCompleted);
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }
}
