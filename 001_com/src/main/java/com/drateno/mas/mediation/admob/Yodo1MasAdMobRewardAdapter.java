/*
 * Loads and shows AdMob rewarded ads and maps their events onto the base class callbacks.
 * loadRewardAdvert requests an ad, and rewardLoadListener stores it and attaches
 * rewardShowListener. A show passes userEarnedRewardListener, which only sets isRewarded. When the
 * ad is dismissed, rewardShowListener reports earned before close if that flag is set, then clears
 * it.
 */
package com.drateno.mas.mediation.admob;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import java.util.List;

/**
 * Adapter between the AdMob rewarded-ad API and the Drateno reward base. The reward grant is held
 * back and reported when the ad is dismissed.
 */
public class Yodo1MasAdMobRewardAdapter extends Yodo1MasRewardAdapterBase {
    /**
     * Set in rewardLoadListener.onAdLoaded, and null beforehand, which keeps isRewardAdLoaded
     * false.
     */
    private RewardedAd rewardAd;
    /**
     * Shared between userEarnedRewardListener, which sets it, and the dismissal callback, which
     * reads and resets it.
     */
    private boolean isRewarded;

    public Yodo1MasAdMobRewardAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isRewardAdLoaded() {
        // Guards the rewardAd.show call in showRewardAdvertFromActivity against a null ad.
        return rewardAd != null && super.isRewardAdLoaded();
    }

    @Override
    public void loadRewardAdvert(Activity activity) {
        super.loadRewardAdvert(activity);

        String adUnitId = getAdUnitId(false);
        // An empty ad unit id ends the call after the base load without requesting anything.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        // Rejects a load while one is pending. Status is switched to LOADING before the
        // asynchronous load, so calls made in the meantime return here.
        if (rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadRewardAdvert, loading reward ad...");
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        RewardedAd.load(activity, adUnitId, Yodo1MasAdMobAdapter.buildRequest(), rewardLoadListener);
    }

    @Override
    public void showRewardAdvertFromActivity(Activity activity) {
        super.showRewardAdvertFromActivity(activity);

        if (isRewardAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showRewardAdvert, show reward ad...");
            // userEarnedRewardListener only records the grant. The earned callback is sent from
            // the dismissal callback; opened is sent from onAdShowedFullScreenContent.
            rewardAd.show(activity, userEarnedRewardListener);
        }
    }

    private final FullScreenContentCallback rewardShowListener = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();

            String msg = Yodo1MasAdMobUtils.getFormatString("onAdShowedFullScreenContent", "reward", rewardAd.getAdUnitId(), rewardAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, msg);

            callbackOpen();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();

            String msg = Yodo1MasAdMobUtils.getFormatString("onAdDismissedFullScreenContent", "reward", rewardAd.getAdUnitId(), rewardAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, msg);
            // The reward is reported only if AdMob granted it during this showing, and always
            // before callbackClose, so listeners see earned and then close.
            if (isRewarded) {
                callbackEarned();
                // Resetting the flag stops a later showing that grants no reward from reporting
                // earned again. A failed show leaves the flag untouched.
                isRewarded = false;
            }

            callbackClose();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);

            String msg = Yodo1MasAdMobUtils.getAdErrorFormatString("onAdFailedToShowFullScreenContent", "reward", adError);
            Yodo1MasLog.d(TAG, msg);
            // -600201 marks a show failure, as opposed to -600202 for a load failure.
            Yodo1MasError error = new Yodo1MasError(-600201, TAG + ":{" + msg + "}");

            callbackError(error, adError.getCode(), adError.getMessage());
        }

        @Override
        public void onAdClicked() {
            callbackClick();
        }
    };

    private final RewardedAdLoadCallback rewardLoadListener = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);

            rewardedAd.setFullScreenContentCallback(rewardShowListener);
            // The field must be assigned before the next line, which reads rewardAd rather than
            // the rewardedAd parameter.
            Yodo1MasAdMobRewardAdapter.this.rewardAd = rewardedAd;
            // Computed before callbackLoad, so adSource names the serving network when the load is
            // reported.
            adSource = Yodo1MasAdMobUtils.getAdSource(rewardAd.getResponseInfo().getMediationAdapterClassName());

            String msg = Yodo1MasAdMobUtils.getFormatString("onAdLoaded", "reward", rewardAd.getAdUnitId(), rewardAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, msg);

            callbackLoad();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);

            String msg = Yodo1MasAdMobUtils.getAdErrorFormatString("onAdFailedToLoad", "reward", loadAdError);
            Yodo1MasLog.d(TAG, msg);
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + msg + "}");

            callbackError(error, loadAdError.getCode(), loadAdError.getMessage());
        }
    };

    /**
     * Records the grant only and sends no callback here; the RewardItem is not read, so reward
     * type and amount are not passed on.
     */
    private final OnUserEarnedRewardListener userEarnedRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            String msg = Yodo1MasAdMobUtils.getFormatString("onUserEarnedReward", "reward", rewardAd.getAdUnitId(), rewardAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, msg);
            isRewarded = true;
        }
    };
}
