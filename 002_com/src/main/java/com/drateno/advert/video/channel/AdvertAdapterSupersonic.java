package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.supersonic.mediationsdk.integration.IntegrationHelper;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.drateno.advert.plugin.supersonic.AdConfigSupersonic;
import com.drateno.advert.plugin.supersonic.AdvertCoreSupersonic;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.io.IOException;

/**
 * Rewarded-video adapter over the Supersonic mediation SDK. mMediationAgent is assigned only in
 * onCreate, so show, reload checks and isLoaded must come after it; onResume and onPause check for
 * null instead.
 */
public class AdvertAdapterSupersonic extends AdVideoAdapterBase {
    private Supersonic mMediationAgent;
    private boolean isInitSuccess = false;
    private boolean isSupersonicRewardVideoAvailable = false;
    private Yodo1VideoCallback videoCallback;
    private Yodo1VideoReloadCallback reloadCallback;

    @Override
    public void showVideoAdvert(Activity activity, final Yodo1VideoCallback callback) {
        // Kept so later listener events reach this caller; each show replaces the callback from
        // the previous one.
        this.videoCallback = callback;
        YLog.d("Supersonic, showVideoAdvert ... ");

        // Readiness is asked from the SDK at show time, not taken from
        // isSupersonicRewardVideoAvailable.
        if (this.videoAdvertIsLoaded(activity)) {
            mMediationAgent.showRewardedVideo();
        } else {
            // When nothing is ready, error code 2 is reported with the adapter code and
            // showRewardedVideo is not called.
            videoCallback.onAdError(2, "未成功预加载", this.getAdvertCode());
        }
    }

    @Override
    public void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback callback) {
        // No load request is made here; the callback is answered at once with code 0.
        reloadCallback = callback;
        reloadCallback.onReload(0, getAdvertCode());
        YLog.d("Supersonic, requestRewardVideo ... ");
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        boolean result = mMediationAgent.isRewardedVideoAvailable();
        YLog.d("Supersonic isLoaded = " + result);
        return result;
    }

    @Override
    public String getAdvertCode() {
        return "Supersonic";
    }

    public void onCreateApplication(Application application) {
        // Stored in a static that finished() later passes to initRewardedVideo, so this must run
        // before the advertising id lookup completes.
        AdConfigSupersonic.SUPERSONIC_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ad_supersonic_app_id");
    }

    public void onCreate(final Activity activity) {
        YLog.e("Supersonic onCreate");
        // The listener is attached before initADs starts the background lookup, so it is in place
        // when initRewardedVideo runs.
        mMediationAgent = SupersonicFactory.getInstance();
        AdvertCoreSupersonic.getInstance().init(activity);
        mMediationAgent.setRewardedVideoListener(mRewardedVideoListener);
        initADs(activity);
        IntegrationHelper.validateIntegration(activity);
    }

    /**
     * Maps SDK events to Drateno event codes: opened 4, closed 0, rewarded 5. Every forward is
     * skipped until a show has set videoCallback.
     */
    RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
        /**
         * Invoked when the RewardedVideo ad view has opened.
         */
        @Override
        public void onRewardedVideoAdOpened() {
            YLog.d("Supersonic.onRewardedVideoAdOpened");
            if (videoCallback != null) {
                videoCallback.onEvent(4, getAdvertCode());
            }
        }

        /**
         * Invoked when the RewardedVideo ad view is about to be closed.
         */
        @Override
        public void onRewardedVideoAdClosed() {
            YLog.d("Supersonic.onRewardedVideoAdClosed");

            if (videoCallback != null) {
                videoCallback.onEvent(0, getAdvertCode());
            }
        }

        /**
         * Invoked when there is a change in the ad availability status.
         *
         * @param available true when rewarded videos are available, false otherwise
         */
        @Override
        public void onVideoAvailabilityChanged(boolean available) {
            YLog.d("Supersonic.onVideoAvailabilityChanged : " + available);
            isSupersonicRewardVideoAvailable = available;
        }

        /**
         * Invoked when the video ad starts playing.
         */
        @Override
        public void onVideoStart() {
            YLog.d("Supersonic onVideoStart===== ");
        }

        /**
         * Invoked when the video ad finishes playing.
         */
        @Override
        public void onVideoEnd() {
            YLog.d("Supersonic onVideoEnd ");
        }

        /**
         * Invoked when the user completed the video and should be rewarded.
         *
         * @param placement the Placement the user completed a video from.
         */
        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            String rewardName = placement.getRewardName();
            int rewardAmount = placement.getRewardAmount();
            // Reward name and amount are only logged; the caller gets event 5 without them.
            YLog.d("Supersonic, onRewardedVideoAdRewarded: rewardName=" + rewardName + ", rewardAmount=" + rewardAmount);

            if (videoCallback != null) {
                videoCallback.onEvent(5, getAdvertCode());
            }
        }

        /**
         * Invoked when a call to show a rewarded video has failed.
         */
        @Override
        public void onRewardedVideoShowFail(SupersonicError error) {
            // Show failures are logged and reported to videoCallback as an error, so the caller
            // goes on to the next channel.
            YLog.e("Supersonic.onRewardedVideoShowFail" + error.getErrorMessage());
            if (videoCallback != null) {
                videoCallback.onAdError(0, error.getErrorMessage(), getAdvertCode());
            }
        }

        /**
         * Invoked when rewarded video initialization fails.
         */
        @Override
        public void onRewardedVideoInitFail(SupersonicError error) {
            YLog.e("Supersonic.onRewardedVideoInitFail" + error.getErrorMessage());
            isInitSuccess = false;
        }

        /**
         * Invoked when rewarded video initialization succeeds.
         */
        @Override
        public void onRewardedVideoInitSuccess() {
            YLog.d("Supersonic.onRewardedVideoInitSuccess");
            isInitSuccess = true;
        }
    };

    /**
     * Fetches the advertising id in the background, then initializes rewarded video.
     *
     * @param activity
     */
    private void initADs(final Activity activity) {
        // AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on the main
        // thread, hence the separate thread.
        Thread thr = new Thread(new Runnable() {
            @Override
            public void run() {
                Context ctx = activity.getApplicationContext();
                AdvertisingIdClient.Info adInfo = null;
                // On any of the three caught exceptions adInfo stays null and finished() still
                // runs; each is logged.
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
                    YLog.d("Supersondic, 获得用户信息 ");
                } catch (IOException e) {
                    YLog.e("Supersondic,  IOException " + e.getMessage());
                } catch (GooglePlayServicesNotAvailableException e) {
                    YLog.e("Supersondic,  GooglePlayServicesNotAvailableException " + e.getMessage());
                } catch (GooglePlayServicesRepairableException e) {
                    YLog.e("Supersondic,  GooglePlayServicesRepairableException " + e.getMessage());
                }
                finished(activity, adInfo);
            }
        });
        thr.start();
    }

    private void finished(final Activity activity, final AdvertisingIdClient.Info adInfo) {
        // Without an advertising id this adapter never calls initRewardedVideo, so isInitSuccess
        // stays false.
        if (adInfo != null) {
            // Posted back to the UI thread because this runs on the lookup thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMediationAgent.initRewardedVideo(activity, AdConfigSupersonic.SUPERSONIC_ID, adInfo.getId());
                    YLog.e("Supersonic, 初始化成功 ");
                }
            });
        }
    }

    public void onStart(Activity activity) {

    }

    public void onResume(Activity activity) {
        if (mMediationAgent != null) {
            mMediationAgent.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (mMediationAgent != null) {
            mMediationAgent.onPause(activity);
        }
    }

    public void onRestart(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }
}
