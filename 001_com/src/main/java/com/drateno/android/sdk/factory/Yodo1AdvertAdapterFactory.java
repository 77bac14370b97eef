/*
 * Builds and holds one registry of ad adapter instances per ad kind. The instances are created by
 * reflection from the comma-separated "advert_code" config parameter. initAdvertAdapters walks a
 * fixed table that pairs each kind's class-name prefix, required base class and target map, and
 * for each configured code tries to load the class named prefix plus code, instantiate it and
 * store it. Codes whose class is absent or has the wrong base are skipped silently, so each map
 * holds only the adapters that loaded. getAdapters hands out the live map for a kind, which stays
 * empty until initAdvertAdapters has run.
 */
package com.drateno.android.sdk.factory;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.banner.AdBannerAdapterBase;
import com.drateno.advert.interstitial.AdIapInterstitialAdapterBase;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.splash.AdSplashAdapterBase;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告运营商管理工厂类
 */
public class Yodo1AdvertAdapterFactory {

    /**
     * Keyed by each adapter's own getAdvertCode(), not by the config code, and filled only by
     * initAdvertAdapter.
     */
    private Map<String, AdapterAdvertBase> _InterstitialAdapters = new HashMap<>();
    private Map<String, AdapterAdvertBase> _VideoAdapters = new HashMap<>();
    private Map<String, AdapterAdvertBase> _BannerAdapters = new HashMap<>();
    private Map<String, AdapterAdvertBase> _SplashAdapters = new HashMap<>();
    private Map<String, AdapterAdvertBase> _IapInterstitialAdapters = new HashMap<>();

    /**
     * Created lazily by getInstance; the private constructor leaves every map empty.
     */
    private static Yodo1AdvertAdapterFactory instance;

    private static final String PACKAGE_NAME_INTERSTITIAL = "com.drateno.advert.interstitial.channel.AdvertAdapter";
    private static final String PACKAGE_NAME_VIDEO = "com.drateno.advert.video.channel.AdvertAdapter";
    private static final String PACKAGE_NAME_BANNER = "com.drateno.advert.banner.channel.AdvertAdapter";
    private static final String PACKAGE_NAME_SPLASH = "com.drateno.advert.splash.channel.AdvertAdapter";
    private static final String PACKAGE_NAME_INTERSTITIAL_IAP = "com.drateno.advert.interstitial_iap.channel.AdvertAdapter";

    /**
     * One row of the table in initAdvertAdapters: the prefix used to form class names, the base
     * class a loaded class must extend, and the map it is stored in.
     */
    private class AdvertTypeBean {
        public AdvertType advertType;
        public String packageName;
        public Class<?> clz;
        public Map<String, AdapterAdvertBase> adapters;

        public AdvertTypeBean(AdvertType advertType, String packageName, Class<?> clz, Map<String, AdapterAdvertBase> adapters) {
            this.advertType = advertType;
            this.packageName = packageName;
            this.clz = clz;
            this.adapters = adapters;
        }
    }

    public static Yodo1AdvertAdapterFactory getInstance() {
        if (instance == null) {
            instance = new Yodo1AdvertAdapterFactory();
        }
        return instance;
    }

    private Yodo1AdvertAdapterFactory() {

    }

    private void initAdvertAdapter(Context context, AdvertTypeBean clz) {
        String advertCode = Yodo1GameUtils.getConfigParameter("advert_code");
        // An absent or empty config value means no adapters are loaded for that row.
        if (!TextUtils.isEmpty(advertCode)) {
            // Pieces are not trimmed, so "A, B" yields a second code " B" whose class name
            // contains a space and does not load.
            String[] codes = advertCode.split(",");
            for (int i = 0; i < codes.length; i++) {
                try {
                    // The class name is prefix plus code. For example, code "A" with the video
                    // prefix gives "com.drateno.advert.video.channel.AdvertAdapterA".
                    String className = clz.packageName + codes[i];
                    // Throws ClassNotFoundException when no adapter class has that name, and the
                    // empty catch below moves on to the next code.
                    Class<?> clz_ = Class.forName(className);
                    if (clz_ != null) {
                        // Called only for its check: it throws ClassCastException when the class
                        // does not extend this row's base, so such a class is never instantiated.
                        clz_.asSubclass(clz.clz);
                        // newInstance needs an accessible no-argument constructor; a failure here
                        // is also swallowed by the catch.
                        AdapterAdvertBase advert = (AdapterAdvertBase) clz_.newInstance();
                        // A later adapter that reports the same code replaces the earlier one.
                        // Calling initAdvertAdapters again replaces existing entries with new
                        // instances.
                        clz.adapters.put(advert.getAdvertCode(), advert);

                        YLog.i("AdvertAdapterFactory --- 实例化广告" + className + ", 地址 = " + advert);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns the field itself, so callers see later additions and can change the stored adapters;
     * a null type yields null.
     */
    public Map<String, AdapterAdvertBase> getAdapters(AdvertType advertType) {
        Map<String, AdapterAdvertBase> adapters = null;
        if (advertType == AdvertType.Interstitial) adapters = _InterstitialAdapters;
        else if (advertType == AdvertType.Video) adapters = _VideoAdapters;
        else if (advertType == AdvertType.Banner) adapters = _BannerAdapters;
        else if (advertType == AdvertType.Splash) adapters = _SplashAdapters;
        else if (advertType == AdvertType.Interstitial_iap) adapters = _IapInterstitialAdapters;
        return adapters;
    }

    public void initAdvertAdapters(Context context) {

        AdvertTypeBean[] advertTypeBeans = {new AdvertTypeBean(AdvertType.Interstitial, PACKAGE_NAME_INTERSTITIAL, AdInterstitialAdapterBase.class, _InterstitialAdapters), //
                new AdvertTypeBean(AdvertType.Video, PACKAGE_NAME_VIDEO, AdVideoAdapterBase.class, _VideoAdapters), //
                new AdvertTypeBean(AdvertType.Banner, PACKAGE_NAME_BANNER, AdBannerAdapterBase.class, _BannerAdapters), //
                new AdvertTypeBean(AdvertType.Splash, PACKAGE_NAME_SPLASH, AdSplashAdapterBase.class, _SplashAdapters), //
                new AdvertTypeBean(AdvertType.Splash, PACKAGE_NAME_INTERSTITIAL_IAP, AdIapInterstitialAdapterBase.class, _IapInterstitialAdapters),}; //

        // Each row calls initAdvertAdapter, which reads and splits the config value again.
        for (int i = 0; i < advertTypeBeans.length; i++) {
            initAdvertAdapter(context, advertTypeBeans[i]);
        }
    }

    /**
     * 广告类型
     *
     */
    public enum AdvertType {
        Interstitial,       // 插屏广告
        Interstitial_iap,   // 插屏广告iap版本
        Video,              // 视频广告
        Banner,             // 横幅广告
        Splash;			    // 开屏广告
    }
}
