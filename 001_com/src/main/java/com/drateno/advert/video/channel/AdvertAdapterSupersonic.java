package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.supersonic.mediationsdk.integration.IntegrationHelper;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.drateno.advert.plugin.supersonic.AdvertCoreSupersonic;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;

/**
 * Video channel backed by the shared Supersonic instance from AdvertCoreSupersonic. Ad events
 * reach the caller through mRewardedVideoListener.
 */
public class AdvertAdapterSupersonic extends AdVideoAdapterBase {

    private Yodo1VideoReloadCallback reloadCallback;
    private Yodo1VideoCallback videoCallback;

    // is SDK initialized
    private boolean isInitSuccess = false;
    // is there any Available rewarded video
    private boolean isSupersonicRewardVideoAvailable = false;

    private Supersonic mMediationAgent;

    @Override
    public String getAdvertCode() {
        return "Supersonic";
    }

    /**
     * Activity生命周期
     */
    @Override
    public void onCreate(Activity activity) {
        // 初始化
        AdvertCoreSupersonic.getInstance().init(activity);
        // mMediationAgent is assigned only here. reloadVideoAdvert, showVideoAdvert and
        // videoAdvertIsLoaded need onCreate to have run first, otherwise they hit a null
        // reference.
        mMediationAgent = AdvertCoreSupersonic.getInstance().getSupersonic();
        // mRewardedVideoListener is a field initializer, so it is already set when onCreate runs.
        mMediationAgent.setRewardedVideoListener(mRewardedVideoListener);
        IntegrationHelper.validateIntegration(activity);
    }

    /**
     * Application生命周期
     */
    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        AdvertCoreSupersonic.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AdvertCoreSupersonic.getInstance().onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    // 被动加载视频广告(视频广告不能预加载)
    @Override
    public void reloadVideoAdvert(Activity activity,
                                  Yodo1VideoReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
        // Code 0 is reported right away without requesting anything; readiness is checked in
        // showVideoAdvert.
        reloadCallback.onReload(0,
                getAdvertCode());

        YLog.i("Supersonic, requestRewardVideo ... ");
    }

    // 主动显示视频广告
    @Override
    public void showVideoAdvert(Activity activity,
                                final Yodo1VideoCallback videoCallback) {
        // Listener events go to the most recent caller, because each show replaces the stored
        // callback.
        this.videoCallback = videoCallback;

        YLog.i("Supersonic, showVideoAdvert ... ");

        // Readiness comes straight from the SDK, not from isSupersonicRewardVideoAvailable.
        if (videoAdvertIsLoaded(activity)) {
            mMediationAgent.showRewardedVideo();
        } else {
            // When nothing is ready, only onAdError with code 2 is sent and no onEvent follows.
            videoCallback.onAdError(2, "未成功预加载", getAdvertCode());
        }
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        boolean isSupersonicRewardVideoAvilable = mMediationAgent.isRewardedVideoAvailable();
        YLog.i("Supeirsonic isLoaded = " + isSupersonicRewardVideoAvilable);
        return isSupersonicRewardVideoAvilable;
    }

    RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {

        @Override
        public void onVideoAvailabilityChanged(boolean b) {
            YLog.d("Supersonic.onVideoAvailabilityChanged : " + b);
            // Remember the current availability.
            isSupersonicRewardVideoAvailable = b;
        }

        @Override
        public void onVideoStart() {
            YLog.d("Supersonic onVideoStart===== ");
        }

        @Override
        public void onVideoEnd() {
            YLog.d("Supersonic onVideoEnd ");
        }

        /**
         * Invoked when the user completed the video and should be rewarded
         *
         * @param placement - the Placement the user completed a video from.
         */
        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            YLog.d("Supersonic, onRewardedVideoAdRewarded: rewardName=" + placement.getRewardName() + ", rewardAmount="
                    + placement.getRewardAmount());
            // videoCallback stays null until the first showVideoAdvert, so events that arrive
            // earlier are dropped.
            if (videoCallback != null)
                videoCallback.onEvent(5, getAdvertCode());
        }

        /**
         * Invoked when RewardedVideo call to show a rewarded video has failed
         * SupersonicError contains the reason for the failure.
         */
        @Override
        public void onRewardedVideoShowFail(SupersonicError error) {
            // A show failure is logged and reported to videoCallback as an error, so the caller
            // goes on to the next channel.
            YLog.e("Supersonic.onRewardedVideoShowFail" + error.getErrorMessage());
            if (videoCallback != null) {
                videoCallback.onAdError(0, error.getErrorMessage(), getAdvertCode());
            }
        }

        /**
         * Invoked when the user opens the ad.
         */
        @Override
        public void onRewardedVideoAdOpened() {
            YLog.d("Supersonic.onRewardedVideoAdOpened");
            if (videoCallback != null)
                videoCallback.onEvent(4, getAdvertCode());
        }

        /**
         * Invoked when the user closes the ad.
         */
        @Override
        public void onRewardedVideoAdClosed() {
            YLog.d("Supersonic.onRewardedVideoAdClosed");
            if (videoCallback != null)
                videoCallback.onEvent(0, getAdvertCode());
        }

        /**
         * Invoked when there is an error with the rewarded video ad initialization with the appKey
         */
        @Override
        public void onRewardedVideoInitFail(SupersonicError error) {
            YLog.e("Supersonic.onRewardedVideoInitFail" + error.getErrorMessage());
            isInitSuccess = false;
        }

        /**
         * Invoked when the rewarded video ad has been successfully initialized with the appKey
         */
        @Override
        public void onRewardedVideoInitSuccess() {
            YLog.d("Supersonic.onRewardedVideoInitSuccess");
            isInitSuccess = true;
        }
    };
}
