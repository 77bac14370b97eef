/*
 * Serves rewarded videos through the ironSource SDK with manual loading, so a video is fetched
 * only when loadRewardAdvert asks for one. It implements the SDK listener itself but is not
 * registered with the SDK here. Yodo1MasIronSourceMaxAdapter holds the registered listener and
 * forwards each event to this instance. The reward is deferred: onRewardedVideoAdRewarded only
 * records it in isRewarded, and onRewardedVideoAdClosed reports the earned reward before the
 * close, then clears the flag.
 */
package com.drateno.mas.mediation.ironsource;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import java.util.List;

public class Yodo1MasIronSourceMaxRewardAdapter extends Yodo1MasRewardAdapterBase implements RewardedVideoManualListener {
    public Yodo1MasIronSourceMaxRewardAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isRewardAdLoaded() {
        // Readiness is asked of the SDK directly; no ad unit id is involved.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void loadRewardAdvert(Activity activity) {
        super.loadRewardAdvert(activity);

        // While a load is in flight, repeated calls return here until the status leaves LOADING.
        if (rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING)
            return;

        Yodo1MasLog.d(TAG, "method: loadRewardAdvert, loading reward ad...");
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        IronSource.loadRewardedVideo();
    }

    @Override
    public void showRewardAdvertFromActivity(Activity activity) {
        super.showRewardAdvertFromActivity(activity);

        if (isRewardAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showRewardAdvert, loading reward ad...");
            // A non-empty rewardPlacement selects a named placement; null or empty uses the SDK's
            // default placement.
            if(!TextUtils.isEmpty(rewardPlacement)){
                IronSource.showRewardedVideo(rewardPlacement);
            }else {
                IronSource.showRewardedVideo();
            }
        }
    }

    @Override
    public void onRewardedVideoAdReady() {
        Yodo1MasLog.d(TAG, "method: onRewardedVideoAdReady");
        // Load success is taken from this event, not from onRewardedVideoAvailabilityChanged.
        callbackLoad();
    }

    @Override
    public void onRewardedVideoAdLoadFailed(IronSourceError ironSourceError) {
        String message = "method: onRewardedVideoAdLoadFailed, error: " + ironSourceError.toString();
        Yodo1MasLog.d(TAG, message);
        // Load failures use -600202 and show failures -600201, with the SDK's code and message
        // passed alongside.
        callbackError(new Yodo1MasError(-600202, TAG + ":{" + message + "}"), ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public void onRewardedVideoAdOpened() {
        String message = "method: onRewardedVideoAdOpened";
        Yodo1MasLog.d(TAG, message);
        callbackOpen();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        String message = "method: onRewardedVideoAdClosed";
        Yodo1MasLog.d(TAG, message);
        // The earned callback runs before callbackClose, and only if a reward event has arrived
        // since the last close. Clearing the flag keeps one reward from being reported twice.
        if (isRewarded) {
            callbackEarned();
            isRewarded = false;
        }
        callbackClose();
    }

    /**
     * Availability changes, start and end are only logged; load results come from
     * onRewardedVideoAdReady and onRewardedVideoAdLoadFailed.
     */
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        String message = "method: onRewardedVideoAvailabilityChanged, changed: " + available;
        Yodo1MasLog.d(TAG, message);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        String message = "method: onRewardedVideoAdStarted";
        Yodo1MasLog.d(TAG, message);
    }

    @Override
    public void onRewardedVideoAdEnded() {
        String message = "method: onRewardedVideoAdEnded";
        Yodo1MasLog.d(TAG, message);
    }

    /**
     * Set by the reward event and consumed on close. It starts false, so a close without a reward
     * reports no earning.
     */
    private boolean isRewarded = false;
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        String message = "method: onRewardedVideoAdRewarded, placement: " + placement.getPlacementName();
        Yodo1MasLog.d(TAG, message);
        // No callback fires here; the earning is reported when the ad closes.
        isRewarded = true;
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        String message = "method: onRewardedVideoAdShowFailed, error: " + ironSourceError.toString();
        Yodo1MasLog.d(TAG, message);
        callbackError(new Yodo1MasError(-600201, TAG + ":{" + message + "}"), ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        String message = "method: onRewardedVideoAdClicked, placement: " + placement.getPlacementName();
        Yodo1MasLog.d(TAG, message);
        callbackClick();
    }
}
