/*
 * Events a rewarded interstitial ad reports to the app. Each one is given the ad: it has loaded or
 * failed to load, opened or failed to open, closed, or the user earned the reward.
 */
package com.drateno.mas.rewardedinterstitial;

import com.drateno.mas.error.Yodo1MasError;

public interface Yodo1MasRewardedInterstitialAdListener {
    void onRewardedInterstitialAdLoaded(Yodo1MasRewardedInterstitialAd ad);

    void onRewardedInterstitialAdFailedToLoad(Yodo1MasRewardedInterstitialAd ad, Yodo1MasError error);

    void onRewardedInterstitialAdOpened(Yodo1MasRewardedInterstitialAd ad);

    void onRewardedInterstitialAdFailedToOpen(Yodo1MasRewardedInterstitialAd ad, Yodo1MasError error);

    void onRewardedInterstitialAdClosed(Yodo1MasRewardedInterstitialAd ad);

    void onRewardedInterstitialAdEarned(Yodo1MasRewardedInterstitialAd ad);
}
