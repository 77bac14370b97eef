package com.drateno.mas.mediation.ironsource;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import java.util.List;

/**
 * Rewarded adapter for IronSource demand-only mode. Loading, availability and showing all use the
 * ad unit id from getAdUnitId(false).
 */
public class Yodo1MasIronSourceRewardAdapter extends Yodo1MasRewardAdapterBase {

    public Yodo1MasIronSourceRewardAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
        // The listener is set on the static IronSource class, not on this instance. Field
        // initializers run before this constructor body, so rewardListener is already non-null
        // here.
        IronSource.setISDemandOnlyRewardedVideoListener(rewardListener);
    }

    @Override
    public boolean isRewardAdLoaded(){
        String adUnitId = getAdUnitId(false);
        // A null or empty id counts as not loaded, so the SDK is never asked about it.
        return !TextUtils.isEmpty(adUnitId) && IronSource.isISDemandOnlyRewardedVideoAvailable(adUnitId);
    }

    @Override
    public void loadRewardAdvert(Activity currentActivity) {
        super.loadRewardAdvert(currentActivity);
        final String adUnitId = getAdUnitId(false);
        // With no ad unit id there is nothing to load, and the status stays as it was.
        if (TextUtils.isEmpty(adUnitId)) return;

        // This stops overlapping requests. The status becomes LOADING before the SDK call, so a
        // second call made before any callback returns here.
        if (rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) return;

        Yodo1MasLog.d(TAG, "method: loadRewardAdvert, loading reward ad...");
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;

        IronSource.loadISDemandOnlyRewardedVideo(currentActivity, adUnitId);
    }

    @Override
    public void showRewardAdvertFromActivity(Activity currentActivity) {
        super.showRewardAdvertFromActivity(currentActivity);
        // The ad is shown only when the SDK reports it available. Otherwise this method does
        // nothing beyond the base class work.
        if(isRewardAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showRewardAdvert, show reward ad...");
            IronSource.showISDemandOnlyRewardedVideo(getAdUnitId(false));
        }
    }

    /**
     * Each callback logs its instance id but forwards the event to this adapter whichever instance
     * raised it.
     */
    private final ISDemandOnlyRewardedVideoListener rewardListener = new ISDemandOnlyRewardedVideoListener() {

        /**
         * Called when the rewarded video ad is loaded successfully.
         *
         * @param instanceId instance Id of the loaded rewarded video ad
         */
        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            String message = "method: onRewardedVideoAdLoadSuccess, placementId: " + instanceId;
            Yodo1MasLog.d(TAG, message);

            callbackLoad();
        }

        /**
         * Called when the rewarded video ad failed to load.
         *
         * @param instanceId instance Id of the failed rewarded video ad
         * @param adError    The reason for the error
         */
        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError adError) {
            String message = "method: onRewardedVideoAdLoadFailed, placementId: " + instanceId + ", error: " + adError.toString();
            Yodo1MasLog.d(TAG, message);

            // Load failures use -600202 and show failures use -600201. The IronSource code and
            // message are passed alongside.
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            callbackError(error,adError.getErrorCode(),adError.getErrorMessage());
        }

        /**
         * Indicates that the ad has opened.
         *
         * @param instanceId instance Id of the functional rewarded video ad
         */
        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            String message = "method: onRewardedVideoAdOpened, placementId: " + instanceId;
            Yodo1MasLog.d(TAG, message);

            callbackOpen();
        }

        /**
         * Called when the rewarded video ad is closed.
         *
         * @param instanceId instance Id of the closed rewarded video ad
         */
        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            String message = "method: onRewardedVideoAdClosed, placementId: " + instanceId;
            Yodo1MasLog.d(TAG, message);

            callbackClose();
        }

        /**
         * Called when the rewarded video ad failed to show.
         *
         * @param instanceId instance Id of the failed rewarded video ad
         * @param adError    The reason of the failure
         */
        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError adError) {
            String message = "method: onRewardedVideoAdShowFailed, placementId: " + instanceId + ", error: " + adError.toString();
            Yodo1MasLog.d(TAG, message);

            Yodo1MasError error = new Yodo1MasError(-600201, TAG + ":{" + message + "}");
            callbackError(error,adError.getErrorCode(),adError.getErrorMessage());
        }

        /**
         * Invoked when the video ad was clicked.
         *
         * @param instanceId instance Id of the functional rewarded video ad
         */
        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            String message = "method: onRewardedVideoAdClicked, placementId: " + instanceId;
            Yodo1MasLog.d(TAG, message);

            callbackClick();
        }

        /**
         * Called when the user is rewarded for viewing the video ad.
         *
         * @param instanceId instance Id of the functional rewarded video ad
         */
        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            String message = "method: onRewardedVideoAdRewarded, placementId: " + instanceId;
            Yodo1MasLog.d(TAG, message);

            callbackEarned();
        }
    };

}
