package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.ads.StandInAd;

/**
 * Stand-in for Pangle's rewarded video (see com.bytedance.sdk.openadsdk.api.init.PAGSdk): a video
 * played to its end is verified for the reward.
 */
public class TTRewardVideoAd {
    private final StandInAd ad = new StandInAd(true);
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and the reward is fixed at 1 coin, while Pangle reports the reward
     * set for the unit.
     */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener shownTo = listener;
        ad.show(shownTo::onAdShow, shownTo::onAdVideoBarClick, shownTo::onVideoComplete,
                () -> shownTo.onRewardVerify(true, 1, "coin", 0, ""), shownTo::onAdClose);
    }
}
