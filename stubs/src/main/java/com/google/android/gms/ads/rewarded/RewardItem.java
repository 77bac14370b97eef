package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads: the reward a rewarded ad gives.
 */
public class RewardItem {
    public int getAmount() {
        return 1;
    }

    public String getType() {
        return "reward";
    }
}
