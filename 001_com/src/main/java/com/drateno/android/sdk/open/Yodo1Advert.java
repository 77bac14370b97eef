/*
 * Static entry points for showing and removing ads. Each forwards to the Yodo1AdvertHelper
 * instance taken when the class loads and returns the helper's boolean result unchanged.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.helper.Yodo1AdvertHelper;

/**
 * 广告对外展示类
 */
public class Yodo1Advert {

    private static Yodo1AdvertHelper helper = Yodo1AdvertHelper.getInstance();

    //显示开屏广告
    public static boolean SplashAd(Activity activity, Yodo1AdvertCallback callback) {
        // The splash call passes the fixed code "Ny" before the activity. Banner removal below
        // passes the same code after the activity, and the other calls pass no code.
        return helper.showSplashAd("Ny", activity, callback);
    }

    // 移除横幅广告
    public static boolean removeBannerAd(Activity activity) {
        return helper.removeBannerAd(activity, "Ny");
    }

    // 显示横幅广告
    public static boolean showBannerAd(Activity activity, Yodo1AdvertCallback callback) {
        return helper.showBannerAd(activity, callback);
    }

    // 显示插屏广告iap版本
    public static boolean showIapInterstitialAd(Activity activity, Yodo1AdvertCallback callback) {
        return helper.showIapInterstitialAd(activity, callback);
    }

    // 显示插屏广告
    public static boolean showInterstitialAd(Activity activity, Yodo1AdvertCallback callback) {
        return helper.showInterstitialAd(activity, callback);
    }

    // 显示视频广告
    public static boolean showVideoAd(Activity activity, Yodo1AdvertCallback callback) {
        return helper.showVideoAd(activity, callback);
    }

    // 视频广告是否准备好
    public static boolean videoAdIsLoaded(Activity activity) {
        return helper.videoAdIsLoaded(activity);
    }
}
