/*
 * Adapts the Fyber (Inneractive) fullscreen ad spot to the framework's rewarded-ad contract. It
 * uses the same load cycle as the interstitial adapter. The unit controller gets two listeners:
 * eventsListener for dismiss and click, and earnedListener for the reward grant. A load that
 * passes the LOADING guard replaces the rewardAd spot, and destroy releases it. The request
 * outcome goes through rewardListener to callbackLoad or callbackError.
 */
package com.drateno.mas.mediation.fyber;

import android.app.Activity;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdId;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdvertStatus;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import java.util.List;

public class Yodo1MasFyberRewardAdapter extends Yodo1MasRewardAdapterBase {
    /**
     * The current SDK spot, or null before the first load and after destroy.
     */
    private InneractiveAdSpot rewardAd;

    public Yodo1MasFyberRewardAdapter(List<AdId> adIdList) {
        super(adIdList);
    }

    @Override
    public boolean isRewardAdLoaded() {
        // Both a non-null spot and SDK-reported readiness are needed; rewardStatus plays no part.
        return rewardAd != null && rewardAd.isReady();
    }

    @Override
    public void loadRewardAdvert(Activity activity) {
        // The base call runs even when the guard below then returns early.
        super.loadRewardAdvert(activity);

        if (rewardStatus == AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadRewardAdvert, loading reward ad...");
        // Marked before requesting, so overlapping calls are dropped until the status changes
        // elsewhere.
        rewardStatus = AdvertStatus.LOADING;
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        // The reward grant arrives only through this rewarded listener; the events listener
        // carries no reward signal.
        controller.setRewardedListener(earnedListener);
        controller.setEventsListener(eventsListener);

        InneractiveAdRequest request = new InneractiveAdRequest(getAdUnitId(false));
        // Any previous spot is released before a new one is created, so at most one spot is held.
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        rewardAd = InneractiveAdSpotManager.get().createSpot();
        // Listeners are attached before requestAd so the first response cannot be missed.
        rewardAd.addUnitController(controller);
        rewardAd.setRequestListener(rewardListener);
        rewardAd.requestAd(request);
    }

    @Override
    public void showRewardAdvertFromActivity(Activity activity) {
        super.showRewardAdvertFromActivity(activity);

        // Nothing is shown or reported when no ready ad exists.
        if (isRewardAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showRewardAdvert, show reward ad...");
            // Safe to cast because loadRewardAdvert adds only a fullscreen controller.
            InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController)rewardAd.getSelectedUnitController();
            controller.show(activity);
            // Open is signalled right after show is called rather than from an impression event.
            callbackOpen();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        // Clearing the field makes isRewardAdLoaded return false until the next load.
        rewardAd = null;
    }

    private final InneractiveAdSpot.RequestListener rewardListener = new InneractiveAdSpot.RequestListener() {
        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
            String log = "method: onInneractiveSuccessfulAdRequest, reward: ";
            Yodo1MasLog.d(TAG, log);
            callbackLoad();
        }

        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
            String log = "method: onInneractiveFailedAdRequest, reward errorCode:" + inneractiveErrorCode.name();
            Yodo1MasLog.d(TAG, log);
            // Failures share code -600202; the ordinal of the SDK error enum is passed as the
            // network code.
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + log + "}");
            callbackError(error, inneractiveErrorCode.ordinal(), log);
        }
    };

    /**
     * Dismiss and click reach the framework; impression, external app, error state and internal
     * browser events are logged only.
     */
    private final InneractiveFullscreenAdEventsListener eventsListener = new InneractiveFullscreenAdEventsListener() {
        @Override
        public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
            String log = "method: onAdDismissed, reward: ";
            Yodo1MasLog.d(TAG, log);
            callbackClose();
        }

        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
            String log = "method: onAdClicked, reward: ";
            Yodo1MasLog.d(TAG, log);
            callbackClick();
        }

        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
            String log = "method: onAdImpression, reward: ";
            Yodo1MasLog.d(TAG, log);
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
            String log = "method: onAdWillOpenExternalApp, reward: ";
            Yodo1MasLog.d(TAG, log);
        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
            String log = "method: onAdEnteredErrorState, reward: ";
            Yodo1MasLog.d(TAG, log);
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
            String log = "method: onAdWillCloseInternalBrowser, reward: ";
            Yodo1MasLog.d(TAG, log);
        }
    };

    /**
     * callbackEarned is called only when the SDK reports the reward, separately from dismissal.
     */
    private final InneractiveFullScreenAdRewardedListener earnedListener = new InneractiveFullScreenAdRewardedListener() {
        @Override
        public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
            String log = "method: onAdRewarded, reward: ";
            Yodo1MasLog.d(TAG, log);
            callbackEarned();
        }
    };
}
