package com.drateno.mas.helper.model;

import java.util.ArrayList;

public class TestModeUtil {


    /**
     * When test_mode is exactly 1, rewrites the config in place so only the drateno network serves
     * ads, and returns the same object. Null data or any other mode comes back untouched.
     */
    public static Yodo1MasInitData dealWithTestModel(Yodo1MasInitData yodo1MasInitData) {
        if (yodo1MasInitData == null) {
            return yodo1MasInitData;
        }
        if (yodo1MasInitData.test_mode == null || yodo1MasInitData.test_mode != 1) {
            return yodo1MasInitData;
        }
        Yodo1MasInitConfig initConfig = yodo1MasInitData.init_config;
        Yodo1MasNetworkConfig adNetworkConfig = yodo1MasInitData.ad_network_config;

        if (initConfig == null) {
            initConfig = new Yodo1MasInitConfig();
            initConfig.mediation_list = new ArrayList<>();
            initConfig.ad_network_list = new ArrayList<>();
            yodo1MasInitData.init_config = initConfig;
        }
        // An init_config taken from the data must already have non-null lists. Both lists end up
        // holding only the single drateno entry.
        initConfig.mediation_list.clear();
        initConfig.ad_network_list.clear();
        initConfig.ad_network_list.add(getTestInitNetworkInfo());

        if (adNetworkConfig == null) {
            adNetworkConfig = new Yodo1MasNetworkConfig();
            yodo1MasInitData.ad_network_config = adNetworkConfig;
        }
        Yodo1MasNetworkAdvert banner, interstitial, reward, nativeads;
        banner = adNetworkConfig.banner;
        interstitial = adNetworkConfig.interstitial;
        reward = adNetworkConfig.reward;
        nativeads = adNetworkConfig.nativeads;
        // Only ad types that are already present get replaced. Missing types stay null and get no
        // test waterfall.
        if (banner != null) {
            adNetworkConfig.banner = getTestModelNetworkAdvert(banner);
        }

        if (interstitial != null) {
            adNetworkConfig.interstitial = getTestModelNetworkAdvert(interstitial);
        }

        if (reward != null) {
            adNetworkConfig.reward = getTestModelNetworkAdvert(reward);
        }

        if (nativeads != null) {
            // The size is saved first because the replacement advert is built from scratch and
            // would lose it.
            String size = adNetworkConfig.nativeads.size;
            adNetworkConfig.nativeads = getTestModelNetworkAdvert(nativeads);
            adNetworkConfig.nativeads.size = size;
        }

        return yodo1MasInitData;
    }

    /**
     * The given advert is only checked for presence; its fields are discarded. The result has an
     * empty name, no mediation and one drateno waterfall.
     */
    private static Yodo1MasNetworkAdvert getTestModelNetworkAdvert(Yodo1MasNetworkAdvert advert) {
        Yodo1MasNetworkAdvert networkAdvert = new Yodo1MasNetworkAdvert();
        networkAdvert.name = "";
        networkAdvert.mediation_list = new ArrayList<>();
        networkAdvert.fallback_waterfall = new ArrayList<>();
        networkAdvert.fallback_waterfall.add(getTestNetworkWaterfall());
        return networkAdvert;
    }


    /**
     * One manually priced placement at 0.01 with an empty network code.
     */
    private static Yodo1MasNetworkWaterfall getTestNetworkWaterfall() {
        Yodo1MasNetworkWaterfall waterfall = new Yodo1MasNetworkWaterfall();
        waterfall.network = "drateno";
        Yodo1MasNetworkPlacement placement = new Yodo1MasNetworkPlacement();
        placement.price_type = "manual";
        placement.price = 0.01d;
        placement.network_code = "";
        waterfall.placements = new ArrayList<>();
        waterfall.placements.add(placement);
        return waterfall;
    }

    private static Yodo1MasInitNetworkInfo getTestInitNetworkInfo() {
        Yodo1MasInitNetworkInfo info = new Yodo1MasInitNetworkInfo();
        info.ad_network_name = "drateno";
        info.ad_network_app_id = "";
        info.ad_network_app_key = "";
        return info;
    }
}
