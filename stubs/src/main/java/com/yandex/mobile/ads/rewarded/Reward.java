package com.yandex.mobile.ads.rewarded;

/**
 * Stand-in for Yandex Mobile Ads' reward (see MobileAds): one coin.
 */
public class Reward {
    public int getAmount() {
        return 1;
    }

    public String getType() {
        return "coin";
    }

    @Override
    public String toString() {
        return getAmount() + " " + getType();
    }
}
