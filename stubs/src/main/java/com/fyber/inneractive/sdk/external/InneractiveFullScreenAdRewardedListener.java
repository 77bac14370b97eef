package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for Fyber's reward listener (see InneractiveFullscreenUnitController).
 */
public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot spot);
}
