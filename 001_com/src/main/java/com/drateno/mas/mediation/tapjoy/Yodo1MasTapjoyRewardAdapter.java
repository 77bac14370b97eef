/*
 * Loads and shows Tapjoy rewarded placements for the mediation layer. loadRewardAdvert gets a
 * placement bound to this adapter's two listener fields and requests its content; the SDK then
 * calls back into placementListener and videoListener, which turn content ready, show, dismiss,
 * click, failures and video completion into the base class's load, open, close, click, error and
 * earned callbacks. The ad counts as loaded only while the current placement reports ready
 * content, and showing runs on the UI thread.
 */
package com.drateno.mas.mediation.tapjoy;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import java.util.List;

public class Yodo1MasTapjoyRewardAdapter extends Yodo1MasRewardAdapterBase {

    /**
     * Holds the placement from the latest load; it is null until the first load and replaced by
     * each new request.
     */
    private TJPlacement rewardAd;

    public Yodo1MasTapjoyRewardAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isRewardAdLoaded() {
        // False before any load and while the requested placement has no content yet.
        return null != rewardAd && rewardAd.isContentReady();
    }

    @Override
    public void loadRewardAdvert(Activity activity) {
        super.loadRewardAdvert(activity);

        String adUnitId = getAdUnitId(false);
        // Without an ad unit id this method requests nothing and sends no callback itself.
        if (TextUtils.isEmpty(adUnitId))
            return;

        // A load while the status is still LOADING is ignored, so no second request is started
        // over a pending one.
        if (rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING)
            return;

        String log = "method: loadRewardAdvert, loading reward ad...";
        Log.d(TAG, log);

        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;

        //requests
        if (null != rewardAd) {
            // Detaching the old video listener keeps a replaced placement's video completion from
            // granting a reward through this adapter.
            rewardAd.setVideoListener(null);
        }
        rewardAd = Tapjoy.getPlacement(adUnitId, placementListener);
        // The video listener, which grants the reward, is set before the content request is sent.
        rewardAd.setVideoListener(videoListener);
        rewardAd.requestContent();
    }

    @Override
    public void showRewardAdvertFromActivity(Activity activity) {
        super.showRewardAdvertFromActivity(activity);

        // Showing without ready content returns without any callback from this method.
        if (!isRewardAdLoaded())
            return;

        String log = "method: showRewardAdvert, show reward ad...";
        Log.d(TAG, log);

        // showContent is called on the activity's UI thread.
        activity.runOnUiThread(() -> rewardAd.showContent());
    }

    /**
     * Maps placement events onto the base callbacks; request success only logs, because a load is
     * reported at onContentReady.
     */
    private final TJPlacementListener placementListener = new TJPlacementListener() {
        @Override
        public void onRequestSuccess(TJPlacement placement) {
            String log = "method: onRequestSuccess, placement: " + placement.getName();
            Log.d(TAG, log);
        }

        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
            String log = "method: onRequestFailure, placement: " + placement.getName() + ", error: " + error.message;
            Log.d(TAG, log);

            String errorLog = TAG + ":{" + log + "}";
            Yodo1MasError yodo1MasError = new Yodo1MasError(-600202, errorLog);

            // Request failures are reported as -600202 together with Tapjoy's own error code and
            // message.
            callbackError(yodo1MasError, error.code, error.message);
        }

        @Override
        public void onContentReady(TJPlacement placement) {
            String log = "method: onContentReady, placement: " + placement.getName();
            Log.d(TAG, log);

            //callback
            callbackLoad();
        }

        @Override
        public void onContentShow(TJPlacement placement) {
            String log = "method: onContentShow, placement: " + placement.getName();
            Log.d(TAG, log);

            //callback
            callbackOpen();
        }

        @Override
        public void onContentDismiss(TJPlacement placement) {
            String log = "method: onContentDismiss, placement: " + placement.getName();
            Log.d(TAG, log);

            //callback
            callbackClose();
        }

        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
            String log = "method: onPurchaseRequest, placement: " + placement.getName() + ", request: " + request.getRequestId() + ", " + productId;
            Log.d(TAG, log);
        }

        // Tapjoy's reward request is only logged; the reward is granted on video completion
        // instead.
        @Override
        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
            String log = "method: onRewardRequest, placement: " + placement.getName() + ", request: " + request.getRequestId() + ", " + itemId + ", " + quantity;
            Log.d(TAG, log);
        }

        @Override
        public void onClick(TJPlacement placement) {
            String log = "method: onClick, placement: " + placement.getName();
            Log.d(TAG, log);

            callbackClick();
        }

    };

    /**
     * Drives the reward: a video error is reported as -600201 with 0 as the network code, and a
     * completed video calls callbackEarned.
     */
    private final TJPlacementVideoListener videoListener = new TJPlacementVideoListener() {
        @Override
        public void onVideoStart(TJPlacement placement) {
            String log = "method: onVideoStart, placement: " + placement.getName();
            Log.d(TAG, log);
        }

        @Override
        public void onVideoError(TJPlacement placement, String message) {
            String log = "method: onVideoError, placement: " + placement.getName() + ", message: " + message;
            Log.d(TAG, log);

            String errorLog = TAG + ":{" + log + "}";
            Yodo1MasError yodo1MasError = new Yodo1MasError(-600201, errorLog);
            callbackError(yodo1MasError, 0, message);
        }

        @Override
        public void onVideoComplete(TJPlacement placement) {
            String log = "method: onVideoComplete, placement: " + placement.getName();
            Log.d(TAG, log);

            // Reached once per completed video of the current placement, after which the base
            // class is told the reward was earned.
            callbackEarned();
        }
    };
}
