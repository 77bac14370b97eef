/*
 * Adapts the Dianjoy video SDK to the AdVideoAdapterBase channel contract. onCreate starts the
 * shared core initialisation. Reload reports success at once, readiness is asked of
 * DianViewVideo.canShow, and show plays the configured video and turns Dianjoy playback callbacks
 * into onEvent or onAdError calls on the caller's callback. The ids and orientation come from
 * AdConfigDianjoy's static fields, so they hold configured values only after onCreate has run
 * init.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dianjoy.video.DianViewVideo;
import com.dianjoy.video.DianViewVideoPlayListener;
import com.drateno.advert.plugin.dianjoy.AdConfigDianjoy;
import com.drateno.advert.plugin.dianjoy.AdvertCoreDianjoy;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;

public class AdvertAdapterDianjoy extends AdVideoAdapterBase {

    @Override
    public String getAdvertCode() {
        return AdConfigDianjoy.CHANNEL_CODE;
    }

    /**
     * Activity生命周期
     */
    @Override
    public void onCreate(Activity activity) {
        // The Activity serves as the init Context; once the SDK has reported completion, repeated
        // onCreate calls return early inside init.
        AdvertCoreDianjoy.getInstance().init(activity);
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

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    // 被动加载视频广告(视频广告不能预加载)
    @Override
    public void reloadVideoAdvert(Activity activity,
                                  Yodo1VideoReloadCallback reloadCallback) {
        // Reports the reload as done with code 0 straight away without loading anything; whether a
        // video is ready is asked later through videoAdvertIsLoaded.
        reloadCallback.onReload(0,
                getAdvertCode());
    }

    // 主动显示视频广告
    @Override
    public void showVideoAdvert(Activity activity,
                                final Yodo1VideoCallback callback) {

        YLog.w("dianjoy, showVideoAdvert ...");
        // Uses video_id and orientationTpye as init left them; the listener is a new object for
        // each call, so its isSuccess flag starts false for every play.
        DianViewVideo.play(activity, AdConfigDianjoy.video_id,
                AdConfigDianjoy.orientationTpye, new DianViewVideoPlayListener() {
                    boolean isSuccess = false;

                    @Override
                    public void onVideoPlayAwardFail() {
                        YLog.d("dianjoy, onVideoPlayAwardFail");
                    }

                    @Override
                    public void onVideoPlayAwardSuccess() {
                        YLog.d("dianjoy, onVideoPlayAwardSuccess");
                        isSuccess = true;
                        // The caller receives code 5 only when Dianjoy reports the award as
                        // granted; a failed award is only logged and sends nothing.
                        callback.onEvent(5,
                                getAdvertCode());
                    }

                    @Override
                    public void onVideoPlayClose() {
                        YLog.d("dianjoy, onVideoPlayClose");
                        // Close sends code 0 whether or not a reward was granted, so one rewarded
                        // play gives the caller 5 and then 0.
                        callback.onEvent(0,
                                getAdvertCode());
                    }

                    @Override
                    public void onVideoPlayFail() {
                        YLog.d("dianjoy, onVideoPlayFail");
                        // A play failure is an error, so the caller goes on to the next channel.
                        callback.onAdError(0, "onVideoPlayFail",
                                getAdvertCode());
                    }

                    // A skip is only logged and sends no event to the caller.
                    @Override
                    public void onVideoPlaySkip() {

                        YLog.d("dianjoy, onVideoPlaySkip");
                    }

                    @Override
                    public void onVideoPlaySuccess() {
                        YLog.d("dianjoy, onVideoPlaySuccess");
                        isSuccess = true;
                    }
                });
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        // The SDK is asked on each call and nothing is cached, so the answer follows the current
        // video_id and SDK state.
        boolean canShow = DianViewVideo.canShow(activity,
                AdConfigDianjoy.video_id);
        YLog.d("dianjoy, canShow = " + canShow);
        return canShow;
    }

}
