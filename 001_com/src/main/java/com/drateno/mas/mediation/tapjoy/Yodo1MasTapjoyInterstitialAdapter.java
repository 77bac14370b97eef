/*
 * Loads and shows Tapjoy interstitial placements for the mediation layer. loadInterstitialAdvert
 * gets a placement bound to this adapter's two listener fields and requests its content; the SDK
 * then calls back into placementListener and videoListener, which turn content ready, show,
 * dismiss, click and failures into the base class's load, open, close, click and error callbacks.
 * The ad counts as loaded only while the current placement reports ready content, and showing runs
 * on the UI thread.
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
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.List;

public class Yodo1MasTapjoyInterstitialAdapter extends Yodo1MasInterstitialAdapterBase {

    /**
     * Holds the placement from the latest load; it is null until the first load and replaced by
     * each new request.
     */
    private TJPlacement interstitialAd;

    public Yodo1MasTapjoyInterstitialAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // False before any load and while the requested placement has no content yet.
        return null != interstitialAd && interstitialAd.isContentReady();
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        super.loadInterstitialAdvert(activity);

        String adUnitId = getAdUnitId(false);
        // Without an ad unit id this method requests nothing and sends no callback itself.
        if (TextUtils.isEmpty(adUnitId))
            return;

        // A load while the status is still LOADING is ignored, so no second request is started
        // over a pending one.
        if (interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING)
            return;

        String log = "method: loadInterstitialAdvert, loading interstitial ad...";
        Log.d(TAG, log);

        interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;

        //requests
        if(null!=interstitialAd){
            // The old placement's video listener is detached so its video events stop reaching
            // this adapter once a new placement replaces it.
            interstitialAd.setVideoListener(null);
        }
        interstitialAd = Tapjoy.getPlacement(adUnitId, placementListener);
        // The video listener is set before the content request is sent.
        interstitialAd.setVideoListener(videoListener);
        interstitialAd.requestContent();
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity activity) {
        super.showInterstitialAdvertFromActivity(activity);

        // Showing without ready content returns without any callback from this method.
        if (!isInterstitialAdLoaded())
            return;

        String log = "method: showInterstitialAdvert, show interstitial ad...";
        Log.d(TAG, log);

        // showContent is called on the activity's UI thread.
        activity.runOnUiThread(() -> interstitialAd.showContent());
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

        // Purchase and reward requests are only logged for interstitials and reach no callback.
        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
            String log = "method: onPurchaseRequest, placement: " + placement.getName() + ", request: " + request.getRequestId() + ", " + productId;
            Log.d(TAG, log);
        }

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
     * Of the video events only errors reach a callback, as -600201 with 0 as the network code
     * because Tapjoy passes only a message here.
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
            // Completion is logged only; interstitials grant no reward.
            String log = "method: onVideoComplete, placement: " + placement.getName();
            Log.d(TAG, log);
        }
    };
}
