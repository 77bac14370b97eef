/*
 * Adapts the kit's rewarded video to the mediation reward base. The video is driven through static
 * Yodo1VideoAds calls, not through a view object owned by the adapter. The constructor registers
 * one listener with Yodo1VideoAds, and that listener forwards video events to the base callbacks,
 * with onVideoReward mapped to callbackEarned. Loading is gated by ad configuration and the base
 * rewardStatus, while readiness and showing are asked of Yodo1VideoAds directly. The adapter holds
 * no ad object of its own, so it has nothing to release.
 */
package com.drateno.mas.mediation.drateno;

import android.app.Activity;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.drateno.kit.Yodo1VideoAds;
import com.drateno.mas.mediation.drateno.kit.Yodo1VideoCallback;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import java.util.List;

public class Yodo1MasYodo1RewardAdapter extends Yodo1MasRewardAdapterBase {

    /**
     * Video events arrive through this listener and not through any object the adapter owns, so
     * their source is the static video class.
     */
    private final Yodo1VideoCallback rewardListener = new Yodo1VideoCallback() {

        @Override
        public void onVideoLoaded() {
            Yodo1MasLog.d(TAG, "method: onVideoLoaded, reward: ");
            callbackLoad();
        }

        @Override
        public void onVideoLoadFailed() {
            Yodo1MasLog.d(TAG, "method: onVideoLoadFailed, reward: ");
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{method: onVideoLoadFailed, reward: }");
            // Load failures carry no detail and use code -600202 with sub-code 0, unlike show
            // failures below.
            callbackError(error, 0, "method: onVideoLoadFailed, reward: ");
        }

        @Override
        public void onVideoShow() {
            Yodo1MasLog.d(TAG, "method: onVideoShow, reward: ");
            callbackOpen();
        }

        @Override
        public void onVideoClosed() {
            Yodo1MasLog.d(TAG, "method: onVideoClosed, reward: ");
            callbackClose();
        }

        // Show failures use a separate code, -600201, and pass the kit's own error_code through as
        // the sub-code, so a reported value of 3, for example, reaches callbackError as 3.
        @Override
        public void onVideoShowFailed(int error_code) {
            Yodo1MasLog.d(TAG, "method: onVideoShowFailed, reward: ");
            Yodo1MasError error = new Yodo1MasError(-600201, TAG + ":{method: onVideoShowFailed, reward: }");
            callbackError(error, error_code, "method: onVideoShowFailed, reward: ");
        }

        @Override
        public void onVideoReward() {
            Yodo1MasLog.d(TAG, "method: onVideoReward, reward: ");
            // The reward grant is a separate event from close, so the base learns of the reward
            // apart from the ad's dismissal.
            callbackEarned();
        }

        @Override
        public void onVideoClicked() {
            Yodo1MasLog.d(TAG, "method: onVideoClicked, reward: ");
            callbackClick();
        }
    };

    public Yodo1MasYodo1RewardAdapter(List<Yodo1MasAdapterBase.AdId> adIdList) {
        super(adIdList);
        // The callback is registered statically, so it is tied to Yodo1VideoAds and not to one
        // loaded ad. This means registration must happen before any load that should report back
        // here.
        Yodo1VideoAds.setYodo1VideoCallback(rewardListener);
    }

    @Override
    public boolean isRewardAdLoaded() {
        // Readiness comes only from Yodo1VideoAds and ignores the base rewardStatus, unlike the
        // app-open and interstitial adapters.
        return Yodo1VideoAds.isReady();
    }

    @Override
    public void loadRewardAdvert(Activity mActivity) {
        super.loadRewardAdvert(mActivity);
        if (!Yodo1MasHelper.getInstance().isAdsConfigured(Yodo1Mas.AdType.Reward)) return;

        // The guard stops a second loadYodo1Video call while one is in progress. rewardStatus
        // leaves LOADING only through the base callbacks that the listener triggers.
        if (rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) return;

        Yodo1MasLog.d(TAG, "method: loadRewardAdvert, loading reward ad...");
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        Yodo1VideoAds.loadYodo1Video(mActivity);
    }

    @Override
    public void showRewardAdvertFromActivity(Activity mActivity) {
        super.showRewardAdvertFromActivity(mActivity);
        // The check asks the static video class whether it is ready, so a show is attempted
        // whenever it reports ready, whatever the base status is.
        if (isRewardAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showRewardAdvert, show reward ad...");
            Yodo1VideoAds.showVideoAds(mActivity);
        }
    }

}
