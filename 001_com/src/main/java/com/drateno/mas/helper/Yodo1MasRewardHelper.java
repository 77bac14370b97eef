/*
 * Forwards the shared reward ad's events to the legacy reward listener as Yodo1MasAdEvent codes
 * (1001 opened, -1 error, 1002 closed, 2001 earned) and loads the singleton reward ad again once
 * it closes, so the legacy API has a new ad ready. Every event is dropped while no listener is set
 * on Yodo1MasHelper.
 */
package com.drateno.mas.helper;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.event.Yodo1MasAdEvent;
import com.drateno.mas.reward.Yodo1MasRewardAd;
import com.drateno.mas.reward.Yodo1MasRewardAdListener;

/**
 * Hands Yodo1MasRewardAd's events on to the legacy reward listener (Yodo1MasHelper.setRewardListener)
 * and loads the legacy API's ad (Yodo1MasRewardAd.getInstance()) again after it closes.
 */
public class Yodo1MasRewardHelper implements Yodo1MasRewardAdListener {
    private static final Yodo1MasRewardHelper instance = new Yodo1MasRewardHelper();

    public static Yodo1MasRewardHelper getInstance() {
        return instance;
    }

    /**
     * Read from Yodo1MasHelper on each call rather than cached, so a listener set or replaced
     * after this singleton is made still receives events.
     */
    private Yodo1Mas.RewardListener listener() {
        return Yodo1MasHelper.getInstance().getRewardListener();
    }

    /**
     * Load results are not forwarded; the legacy listener only hears about opens, errors, closes
     * and rewards.
     */
    @Override
    public void onRewardAdLoaded(Yodo1MasRewardAd ad) {
    }

    @Override
    public void onRewardAdFailedToLoad(Yodo1MasRewardAd ad, Yodo1MasError error) {
    }

    @Override
    public void onRewardAdOpened(Yodo1MasRewardAd ad) {
        if (listener() != null) {
            listener().onAdOpened(new Yodo1MasAdEvent(1001, Yodo1Mas.AdType.Reward));
        }
    }

    @Override
    public void onRewardAdFailedToOpen(Yodo1MasRewardAd ad, Yodo1MasError error) {
        if (listener() != null) {
            listener().onAdError(new Yodo1MasAdEvent(-1, Yodo1Mas.AdType.Reward, error), error);
        }
    }

    @Override
    public void onRewardAdClosed(Yodo1MasRewardAd ad) {
        if (listener() != null) {
            listener().onAdClosed(new Yodo1MasAdEvent(1002, Yodo1Mas.AdType.Reward));
            // Only the shared ad is reloaded, with the helper's current activity. The reload sits
            // inside the listener check, so without a listener a closed ad stays unloaded.
            if (ad == Yodo1MasRewardAd.getInstance()) {
                ad.loadAd(Yodo1MasHelper.getInstance().getCurrentActivity());
            }
        }
    }

    @Override
    public void onRewardAdEarned(Yodo1MasRewardAd ad) {
        if (listener() != null) {
            listener().onAdvertRewardEarned(new Yodo1MasAdEvent(2001, Yodo1Mas.AdType.Reward));
        }
    }
}
