package com.drateno.mas.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.drateno.mas.banner.Yodo1MasBannerAdSize;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.helper.Yodo1MasBanner;
import com.drateno.mas.helper.Yodo1MasBannerHelper;
import com.drateno.mas.helper.model.Yodo1MasBannerConfig;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.sdk.kit.SysUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * How Yodo1MasBannerHelper picks banner adapters: by size, by whether they may show next to another
 * banner view, and by price.
 */
public class Yodo1MasBannerUtil {

    /**
     * Every banner adapter fits both sizes (they size their view from the config), so this keeps
     * the networks that have one.
     */
    public static List<Yodo1MasAdapterBase> filterByBannerSize(List<Yodo1MasAdapterBase> adapters, Yodo1MasBannerAdSize size) {
        List<Yodo1MasAdapterBase> result = new ArrayList<>();
        for (Yodo1MasAdapterBase adapter : adapters) {
            if (adapter.bannerAdapterClass() != null) {
                result.add(adapter);
            }
        }
        return result;
    }

    /**
     * Builds each network's banner adapter; while another banner view is up, only adapters that
     * support several instances are kept.
     */
    public static List<Yodo1MasBannerAdapterBase> filterByMultipleBannerSupport(List<Yodo1MasAdapterBase> adapters, Yodo1MasBannerConfig bannerConfig) {
        boolean otherBannerShown = false;
        for (Yodo1MasBannerConfig config : Yodo1MasBannerHelper.getInstance().existSet) {
            otherBannerShown |= config != bannerConfig;
        }
        List<Yodo1MasBannerAdapterBase> result = new ArrayList<>();
        for (Yodo1MasAdapterBase adapter : adapters) {
            Yodo1MasBannerAdapterBase bannerAdapter = adapter.getBannerAdapter();
            if (bannerAdapter != null && (!otherBannerShown || bannerAdapter.isSupportMultipleInstance())) {
                result.add(bannerAdapter);
            }
        }
        return result;
    }

    /**
     * The loaded adapter with the highest price (the price it was requested at, else its best
     * placement's); the first of equals. Null when none is loaded.
     */
    public static Yodo1MasBannerAdapterBase getBestSuitableAdapter(List<Yodo1MasBannerAdapterBase> adapters) {
        Yodo1MasBannerAdapterBase best = null;
        for (Yodo1MasBannerAdapterBase adapter : adapters) {
            if (adapter.getAdvertAdapterState() == Yodo1MasBannerAdapterBase.AdvertAdapterState.LOADED
                    && (best == null || price(adapter) > price(best))) {
                best = adapter;
            }
        }
        return best;
    }

    public static double getHighestPrice(List<Yodo1MasBannerAdapterBase> adapters) {
        double highest = 0;
        for (Yodo1MasBannerAdapterBase adapter : adapters) {
            highest = Math.max(highest, adapter.getBestPrice());
        }
        return highest;
    }

    /**
     * Banner is 320x50 dp; AdaptiveBanner is the full width at AdMob's adaptive height.
     */
    public static ViewGroup.LayoutParams getLayoutParamsByBannerSize(Activity activity, Yodo1MasBannerAdSize size, ViewGroup.LayoutParams layoutParams) {
        if (activity == null) {
            return layoutParams;
        }
        if (size == Yodo1MasBannerAdSize.AdaptiveBanner) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SysUtils.dip2px(activity, Yodo1MasBanner.getAdaptiveBannerHeight(activity)));
        }
        return new ViewGroup.LayoutParams(SysUtils.dip2px(activity, 320), SysUtils.dip2px(activity, 50));
    }

    /**
     * An adapter's price: the price it was requested at, else its best placement's.
     */
    public static double price(Yodo1MasBannerAdapterBase adapter) {
        return adapter.curRequestPrice >= 0 ? adapter.curRequestPrice : adapter.getBestPrice();
    }
}
