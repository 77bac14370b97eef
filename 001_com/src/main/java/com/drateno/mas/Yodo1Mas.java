package com.drateno.mas;

import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.event.Yodo1MasAdEvent;

/**
 * MAS's ad types and the listeners through which Yodo1MasHelper reports initialisation and the
 * legacy (one ad per type) rewarded, interstitial and banner events.
 */
public class Yodo1Mas {

    public enum AdType {
        Reward, Interstitial, Banner, Native, RewardedInterstitial, AppOpen
    }

    public interface InitListener {
        void onMasInitSuccessful();

        void onMasInitFailed(Yodo1MasError error);
    }

    public interface BannerListener {
        void onAdOpened(Yodo1MasAdEvent event);

        void onAdClosed(Yodo1MasAdEvent event);

        void onAdError(Yodo1MasAdEvent event, Yodo1MasError error);
    }

    public interface InterstitialListener {
        void onAdOpened(Yodo1MasAdEvent event);

        void onAdClosed(Yodo1MasAdEvent event);

        void onAdError(Yodo1MasAdEvent event, Yodo1MasError error);
    }

    public interface RewardListener {
        void onAdOpened(Yodo1MasAdEvent event);

        void onAdClosed(Yodo1MasAdEvent event);

        void onAdError(Yodo1MasAdEvent event, Yodo1MasError error);

        void onAdvertRewardEarned(Yodo1MasAdEvent event);
    }
}
