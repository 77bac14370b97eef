/*
 * Loads Pangle full-screen video ads and shows them as interstitials. loadInterstitialAdvert
 * creates a TTAdNative on first use and requests an ad for the current ad unit.
 * interstitialListener then either stores the loaded ad, attaches eventsListener and reports the
 * load, or reports an error together with the Pangle code. showInterstitialAdvertFromActivity
 * plays the stored ad only when isInterstitialAdLoaded holds. eventsListener turns the ad's show,
 * close and bar-click events into open, close and click reports.
 */
package com.drateno.mas.mediation.pangle;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.List;

public class Yodo1MasPangleInterstitialAdapter extends Yodo1MasInterstitialAdapterBase {

    public Yodo1MasPangleInterstitialAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    private TTFullScreenVideoAd interstitialAd;
    private TTAdNative adNative;

    @Override
    public boolean isInterstitialAdLoaded(){
        // Needs both an ad stored by onFullScreenVideoAdLoad and the base class's own loaded
        // check.
        return interstitialAd != null && super.isInterstitialAdLoaded();
    }

    @Override
    public void loadInterstitialAdvert(Activity currentActivity) {
        super.loadInterstitialAdvert(currentActivity);

        // The TTAdNative is built once, from the first activity passed in, and is reused for later
        // loads even when they come from other activities. It is created before the ad unit id is
        // checked.
        if(adNative == null){
            adNative = TTAdSdk.getAdManager().createAdNative(currentActivity);
        }

        final String adUnitId = getAdUnitId(false);
        if(TextUtils.isEmpty(adUnitId)) return;

        // A load already in flight is not repeated; interstitialStatus is set to LOADING just
        // below, before the request goes out.
        if(interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) return;

        Yodo1MasLog.d(TAG, "method: loadInterstitialAdvert, loading interstitial ad...");
        interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;

        //创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告
        adNative.loadFullScreenVideoAd(adSlot, interstitialListener);
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity currentActivity){
        super.showInterstitialAdvertFromActivity(currentActivity);
        if(isInterstitialAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");

            // Plays the ad stored by the load callback; the activity passed to this call, not the
            // one used for loading, hosts the video.
            interstitialAd.showFullScreenVideoAd(currentActivity);
        }
    }

    /**
     * Maps Pangle playback events onto the base class's open, close and click reports. Video
     * completion and skipping are only logged, so neither produces a report of its own.
     */
    private final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener eventsListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            Yodo1MasLog.d(TAG,"method:FullScreenVideoAd onAdShow: ");
            callbackOpen();
        }
        @Override
        public void onAdClose() {
            Yodo1MasLog.d(TAG,"method: FullScreenVideoAd, onAdClose: ");
            callbackClose();
        }
        @Override
        public void onAdVideoBarClick() {
            Yodo1MasLog.d(TAG,"method: FullScreenVideoAd onAdVideoBarClick: ");
            callbackClick();
        }
        //视频播放完成回调
        @Override
        public void onVideoComplete() {
            Yodo1MasLog.d(TAG,"method: FullScreenVideoAd onVideoComplete: ");
        }
        @Override
        public void onSkippedVideo() {
            Yodo1MasLog.d(TAG,"method: FullScreenVideoAd onSkippedVideo: ");
        }
    };

    private final TTAdNative.FullScreenVideoAdListener interstitialListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            String msg = "method: onError, code: " + code + ", message: " + message;
            Yodo1MasLog.d(TAG, msg);

            // The Drateno error holds only the SDK message; the Pangle code is passed separately.
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            // The load error is reported with -600202, the same code the Pangle banner adapter
            // uses for its load failures.
            callbackError(error, code, message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad){
            Yodo1MasLog.d(TAG,"FullScreenVideoAd onFullScreenVideoAdLoad");
            // The new ad replaces any earlier one. Its listener is attached before callbackLoad,
            // so a show started from the load report already has eventsListener in place.
            interstitialAd = ad;
            interstitialAd.setFullScreenVideoAdInteractionListener(eventsListener);
            callbackLoad();
        }
        @Override
        public void onFullScreenVideoCached() {
            // Caching is only logged; the load itself is reported from onFullScreenVideoAdLoad.
            Yodo1MasLog.d(TAG,"method: FullScreenVideoAd");
        }
    };

}
