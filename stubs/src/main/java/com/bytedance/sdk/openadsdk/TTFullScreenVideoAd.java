package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.ads.StandInAd;

/**
 * Stand-in for Pangle's full-screen video (see com.bytedance.sdk.openadsdk.api.init.PAGSdk).
 */
public class TTFullScreenVideoAd {
    private final StandInAd ad = new StandInAd(true);
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored here, while Pangle plays the video over it.
     */
    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener shownTo = listener;
        ad.show(shownTo::onAdShow, shownTo::onAdVideoBarClick, shownTo::onVideoComplete, shownTo::onAdClose);
    }
}
