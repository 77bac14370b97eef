/*
 * Adapts the RewardedAd type to the reward base class. loadRewardAdvert marks the status LOADING
 * and starts a load for the current ad unit. The listener forwards load, failure, open, close,
 * click and reward-earned events to the base's callbacks. Showing happens only when both this
 * class and the base report a loaded ad, and destroy dismisses and releases the ad.
 */
package com.drateno.mas.mediation.mytarget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import java.util.List;

public class Yodo1MasMyTargetRewardAdapter extends Yodo1MasRewardAdapterBase {

    private RewardedAd rewardAd;

    public Yodo1MasMyTargetRewardAdapter(List<Yodo1MasAdapterBase.AdId> adIdList) {
        super(adIdList);
    }

    @Override
    public boolean isRewardAdLoaded() {
        // Requires a live RewardedAd as well as the base's loaded state. Once destroy nulls the
        // reference, this returns false.
        return this.rewardAd != null && super.isRewardAdLoaded();
    }

    @Override
    public void loadRewardAdvert(Activity activity) {
        super.loadRewardAdvert(activity);

        String adId = getAdUnitId(false);
        // An empty unit id ends the call with no load and no callback.
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        // Repeat calls during a pending load are ignored, which keeps one RewardedAd in flight.
        if (rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }
        Log.d(TAG, "method: loadRewardAdvert, loading reward ad...");
        // The status is set before the ad object exists. A parse failure on the next lines still
        // leaves it LOADING.
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;

        // The ad unit id must parse as an int. Each load destroys and replaces the previous
        // RewardedAd.
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        rewardAd = new RewardedAd(Integer.parseInt(adId), activity);
        rewardAd.setListener(rewardListener);
        rewardAd.load();
    }

    @Override
    public void showRewardAdvertFromActivity(Activity activity) {
        super.showRewardAdvertFromActivity(activity);

        // Does nothing here unless loaded. The base call above still runs.
        if (isRewardAdLoaded()) {
            Log.d(TAG, "method: showRewardAdvert, show reward ad...");
            rewardAd.show();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Dismisses any ad on screen and destroys it, then drops the reference so isRewardAdLoaded
        // returns false afterwards.
        if (rewardAd != null) {
            rewardAd.dismiss();
            rewardAd.destroy();
        }

        rewardAd = null;
    }

    private final RewardedAd.RewardedAdListener rewardListener = new RewardedAd.RewardedAdListener() {
        @Override
        public void onLoad(RewardedAd ad) {
            String message = "method: onLoad, reward: " + ad.getAdSource();
            Log.d(TAG, message);

            callbackLoad();
        }

        @Override
        public void onNoAd(String reason, RewardedAd ad) {
            String message = "method: onNoAd, reward: " + ad.getAdSource() + ", reason: " + reason;
            Log.d(TAG, message);

            // Each no-fill becomes error -600202, with 0 and the network's reason passed to
            // callbackError.
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            callbackError(error, 0, reason);
        }

        @Override
        public void onDisplay(RewardedAd ad) {
            String message = "method: onDisplay, reward: " + ad.getAdSource();
            Log.d(TAG, message);

            callbackOpen();
        }

        @Override
        public void onDismiss(RewardedAd ad) {
            String message = "method: onDismiss, reward: " + ad.getAdSource();
            Log.d(TAG, message);

            callbackClose();
        }

        @Override
        public void onClick(RewardedAd ad) {
            String message = "method: onClick, reward: " + ad.getAdSource();
            Log.d(TAG, message);

            callbackClick();
        }

        @Override
        public void onReward(Reward reward, RewardedAd ad) {
            String message = "method: onReward, reward: " + ad.getAdSource();
            Log.d(TAG, message);
            callbackEarned();
        }
    };
}
