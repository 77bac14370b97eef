/*
 * Wraps the Pangle reward-video SDK behind the mediation reward base. loadRewardAdvert lazily
 * creates one TTAdNative, marks rewardStatus LOADING and sends a request. The load listener stores
 * the returned TTRewardVideoAd and attaches the interaction listener, which turns SDK events into
 * the base open, close, click, error and earned callbacks. showRewardAdvertFromActivity plays the
 * stored ad only when isRewardAdLoaded agrees, so a load must succeed before a show does anything.
 */
package com.drateno.mas.mediation.pangle;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import java.util.List;

public class Yodo1MasPangleRewardAdapter extends Yodo1MasRewardAdapterBase {

    /**
     * Created on the first load call from that call's activity and reused for every later request.
     */
    protected TTAdNative adNative;
    /**
     * Set by the load listener on success and read by the show path.
     */
    private TTRewardVideoAd rewardAd;

    public Yodo1MasPangleRewardAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    /**
     * 广告激励事件回调
     */
    private final TTRewardVideoAd.RewardAdInteractionListener eventsListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {
            Yodo1MasLog.d(TAG, "method: onAdDisplayed");
            callbackOpen();
        }

        /**
         * 广告被关闭时触发
         */
        @Override
        public void onAdClose() {
            Yodo1MasLog.d(TAG, "method: onAdClose");
            callbackClose();
        }

        @Override
        public void onAdVideoBarClick() {
            Yodo1MasLog.d(TAG, "method: onAdVideoBarClick ");
            callbackClick();
        }

        @Override
        public void onVideoComplete() {
            Yodo1MasLog.d(TAG, "method: onVideoComplete");
        }

        /**
         * 视频播放出错时触发
         */
        @Override
        public void onVideoError() {
            Yodo1MasLog.d(TAG, "method: onVideoError");
            // Playback errors carry no SDK code, so 0 and an empty message are forwarded; this
            // error code differs from the one used for load failures.
            Yodo1MasError yodo1MasError = new Yodo1MasError(-600201, TAG + ":{" + "method: onVideoError" + "}");
            callbackError(yodo1MasError, 0, "");
        }

        /**
         * 广告达到激励时触发
         *
         * @param rewardVerify 是否有效
         * @param rewardAmount 激励数量
         * @param rewardName   激励名称
         * @param errorCode    错误码
         * @param errorMsg     错误信息
         */
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            String msg = "RewardVideoAd onRewardVerify, rewardVerify: " + rewardVerify + ", rewardAmount:" + rewardAmount + ", rewardName:" + rewardName + ", errorCode:" + errorCode + ", errorMsg:" + errorMsg;
            Yodo1MasLog.d(TAG, msg);
            // Only a verified reward is reported as earned; amount, name and the error fields are
            // logged and otherwise ignored.
            if (rewardVerify) {
                callbackEarned();
            }
        }

        @Override
        public void onSkippedVideo() {
            // A skip only logs; no earned or close callback comes from here.
            Yodo1MasLog.d(TAG, "RewardVideoAd onSkippedVideo");
        }
    };

    /**
     * 广告加载事件回调
     */
    private final TTAdNative.RewardVideoAdListener rewardAdLister = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd reward) {
            Yodo1MasLog.d(TAG, "RewardVideoAd onRewardVideoAdLoad");
            // The ad is stored and given the interaction listener before callbackLoad, so a show
            // started from the load callback already has both.
            rewardAd = reward;
            rewardAd.setRewardAdInteractionListener(eventsListener);
            callbackLoad();
        }

        /**
         * 广告加载出错时触发
         *
         * @param code    错误码
         * @param message 错误信息
         */
        @Override
        public void onError(int code, String message) {
            String msg = "method: onError, code: " + code + ", message: " + message;
            Yodo1MasLog.d(TAG, msg);
            Yodo1MasError yodo1MasError = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            // The SDK's own code and message are forwarded alongside the wrapped error.
            callbackError(yodo1MasError, code, message);
        }

        @Override
        public void onRewardVideoCached() {
            // Caching only logs; readiness was already reported in onRewardVideoAdLoad.
            Yodo1MasLog.d(TAG, "method: onLoad, reward: " + "onRewardVideoCached");
        }
    };

    @Override
    public boolean isRewardAdLoaded() {
        boolean isLoaded = rewardAd != null;
        // Needs both a stored ad and the base class's own check; if either is false, the ad counts
        // as not loaded.
        return isLoaded && super.isRewardAdLoaded();
    }

    /**
     * 加载激励广告
     */
    @Override
    public void loadRewardAdvert(Activity activity) {
        super.loadRewardAdvert(activity);

        // Runs before the ad unit check, so the native loader is created even when no ad unit is
        // configured.
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(activity);
        }

        String adUnitId = getAdUnitId(false);
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        if (rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadRewardAdvert, loading reward ad...");
        // Marked before the SDK call so a repeat call made before a callback arrives is dropped by
        // the check above.
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;

        // Requests deep-link support and a 1080 by 1920 image size for the ad unit id from
        // getAdUnitId(false).
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        adNative.loadRewardVideoAd(adSlot, rewardAdLister);

    }

    /**
     * 展示激励广告
     */
    @Override
    public void showRewardAdvertFromActivity(Activity activity) {
        super.showRewardAdvertFromActivity(activity);
        // Without a loaded ad the call does nothing beyond the base class's handling.
        if (isRewardAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showRewardAdvert, show reward ad...");
            rewardAd.showRewardVideoAd(activity);
        }
    }

}
