package com.drateno.mas;

import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.event.Yodo1MasAdEvent;

/**
 * MAS's ad types and the listeners through which Yodo1MasHelper reports initialisation and the
 * legacy (one ad per type) rewarded, interstitial and banner events.
 */
public class Yodo1Mas {

    public enum AdType {
        Reward("Rewarded"), Interstitial("Interstitial"), Banner("Banner"), Native("Native"),
        RewardedInterstitial("Rewarded Interstitial"), AppOpen("App Open");

        private final String name;

        AdType(String name) {
            this.name = name;
        }

        /**
         * The format's name as the debugger shows and passes it.
         */
        public String getName() {
            return name;
        }

        /**
         * The type of that name, null for any other.
         */
        public static AdType getAdType(String name) {
            for (AdType type : values()) {
                if (type.name.equals(name)) {
                    return type;
                }
            }
            return null;
        }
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
