/*
 * Wraps a Yandex RewardedAd in the mediation reward contract, following the same load, show and
 * destroy flow as the interstitial adapter. A load creates a fresh SDK ad for the configured unit,
 * and the listener maps SDK events to base callbacks. onRewarded fires callbackEarned, which is
 * separate from the close callback. The rewardAd field and the base's rewardStatus are the state
 * shared by load, show and destroy.
 */
package com.drateno.mas.mediation.yandex;

import android.app.Activity;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import java.util.List;

public class Yodo1MasYandexRewardAdapter extends Yodo1MasRewardAdapterBase {

    /**
     * Holds at most one SDK ad. It is null before the first load and after destroy, and a new one
     * is created on every load.
     */
    private RewardedAd rewardAd;

    public Yodo1MasYandexRewardAdapter(List<Yodo1MasAdapterBase.AdId> ids) {
        super(ids);
    }

    @Override
    public boolean isRewardAdLoaded() {
        // Returns false when no ad exists yet, as well as when the SDK has not finished loading.
        return rewardAd != null && rewardAd.isLoaded();
    }

    @Override
    public void loadRewardAdvert(Activity activity) {
        super.loadRewardAdvert(activity);

        String adUnitId = getAdUnitId(false);
        // A missing unit id makes the load end here without any callback and with the status left
        // as it was.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        // A request that is already in flight blocks new loads until the base callbacks move the
        // status away from LOADING.
        if (rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadRewardAdvert, loading reward ad...");
        // Setting LOADING before starting the request makes a re-entrant call stop at the guard
        // above.
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;

        if (rewardAd != null) {
            // The old ad is destroyed before a new one is made, so only one SDK ad object stays
            // alive.
            rewardAd.destroy();
        }
        rewardAd = new RewardedAd(activity);
        // The listener is attached before loadAd so no load event is missed.
        rewardAd.setRewardedAdEventListener(rewardListener);
        rewardAd.setAdUnitId(adUnitId);
        rewardAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showRewardAdvertFromActivity(final Activity activity) {
        super.showRewardAdvertFromActivity(activity);

        // Show does nothing unless an ad has finished loading, so call it after callbackLoad.
        if (isRewardAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showRewardAdvert, show reward ad...");
            rewardAd.show();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        // Nulling the field makes isRewardAdLoaded return false until the next load completes.
        rewardAd = null;
    }

    /**
     * This single listener is reused for every RewardedAd the adapter creates.
     */
    private final RewardedAdEventListener rewardListener = new RewardedAdEventListener() {

        @Override
        public void onAdLoaded() {
            Yodo1MasLog.d(TAG, "method: onAdLoaded, Reward");
            callbackLoad();
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            String message = "method: onAdFailedToLoad, Reward, error:" + error.toString();
            Yodo1MasLog.d(TAG, message);
            // Uses the same fixed code, -600202, as the interstitial adapter, and forwards the
            // SDK's code and description as separate arguments.
            Yodo1MasError masError = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            callbackError(masError, error.getCode(), error.getDescription());
        }

        @Override
        public void onAdShown() {
            Yodo1MasLog.d(TAG, "method: onAdShown, Reward");
            callbackOpen();
        }

        @Override
        public void onAdDismissed() {
            Yodo1MasLog.d(TAG, "method: onAdDismissed, Reward");
            callbackClose();
        }

        @Override
        public void onRewarded(Reward ad) {
            String message = "method: onRewarded, Reward, ad: " + ad;
            Yodo1MasLog.d(TAG, message);
            // The reward payload is only logged, and callbackEarned receives no amount or type.
            callbackEarned();
        }

        @Override
        public void onAdClicked() {
            Yodo1MasLog.d(TAG, "method: onAdClicked, Reward");
            callbackClick();
        }

        // These three events are only logged, and no base callback fires for them.
        @Override
        public void onLeftApplication() {
            Yodo1MasLog.d(TAG, "method: onAdLeftApplication, Reward");
        }

        @Override
        public void onReturnedToApplication() {
            Yodo1MasLog.d(TAG, "method: onReturnedToApplication, Reward");
        }

        @Override
        public void onImpression(ImpressionData impressionData) {
            Yodo1MasLog.d(TAG, "method: onImpression, Reward");
        }
    };
}
