package com.drateno.mas.helper.model;

/**
 * The waterfall of each ad format; a format left null is not configured.
 */
public class Yodo1MasNetworkConfig {
    public Yodo1MasNetworkAdvert banner;
    public Yodo1MasNetworkAdvert interstitial;
    public Yodo1MasNetworkAdvert reward;
    public Yodo1MasNetworkAdvert nativeads;
    public Yodo1MasNetworkAdvert rewarded_interstitial;
    public Yodo1MasNetworkAdvert app_open;
}
