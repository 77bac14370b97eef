package com.fyber.inneractive.sdk.external;

import android.app.Activity;

/**
 * Stand-in for Fyber's full-screen unit (see InneractiveAdSpot): a show of a ready spot is the
 * impression, the reward (for a rewarded listener) and the dismissal; any other show is an error.
 */
public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListener eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    public void show(Activity activity) {
        final boolean ready = spot != null && spot.ready;
        if (spot != null) {
            spot.ready = false;
        }
        InneractiveAdManager.MAIN.post(() -> {
            if (!ready) {
                eventsListener.onAdEnteredErrorState(spot, new AdDisplayError("The ad is not ready"));
                return;
            }
            eventsListener.onAdImpression(spot);
            if (rewardedListener != null) {
                rewardedListener.onAdRewarded(spot);
            }
            eventsListener.onAdDismissed(spot);
        });
    }
}
