/*
 * Wraps one MyTargetView as a banner source for the mediation base class. loadBannerAdvert creates
 * the view lazily, points it at the current placement's slot and starts a load. The listener then
 * moves bannerState and advertAdapterState and reports back through callback and
 * callbackAdapterState. On no-fill it moves to the next placement and reloads after a delay, until
 * the last placement fails. dismissBannerAdvert with destroy releases the view.
 */
package com.drateno.mas.mediation.mytarget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.my.target.ads.MyTargetView;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdvertState;

import java.util.List;

public class Yodo1MasMyTargetBannerAdapter extends Yodo1MasBannerAdapterBase {

    private MyTargetView bannerAd;
    /**
     * Slot id last applied to the view. It lets repeat loads of the same placement skip setSlotId.
     */
    private String currentBannerId;

    public Yodo1MasMyTargetBannerAdapter(List<Yodo1MasAdapterBase.AdId> adIdList) {
        super(adIdList);
    }

    /**
     * The base result is ignored. The banner counts as loaded only when a view exists and onLoad
     * has set LOADED.
     */
    @Override
    public boolean isBannerAdvertLoaded() {
        super.isBannerAdvertLoaded();

        return bannerAd != null && bannerState == Yodo1MasAdapterBase.AdvertState.LOADED;
    }


    @Override
    public void loadBannerAdvert(Activity activity) {
        super.loadBannerAdvert(activity);
        // Returns without any callback when the network adapter is missing or not initialized, so
        // the caller receives no result.
        if (relateAdapter == null || !relateAdapter.isInitSDK()) {
            return;
        }
        Yodo1MasAdapterBase.AdId bannerAdId = getBannerAdId();
        if (bannerAdId == null || TextUtils.isEmpty(bannerAdId.adId)) {
            return;
        }
        // The price check applies only when the AdId carries an object. Ids without one skip it.
        if (null != bannerAdId.object && !isPriceValuable(bannerAdId)) {
            handlePricyNotAbaliable();
            return;
        }

        // The view is created once and reused across loads, so the listener is attached only once.
        if (this.bannerAd == null) {
            this.bannerAd = new MyTargetView(activity);
            this.bannerAd.setListener(this.bannerListener);
        }

        // The slot id only changes when the placement changes
        if (!bannerAdId.adId.equals(currentBannerId)) {
            // The id must parse as an int, or NumberFormatException leaves this method.
            // currentBannerId is updated only after a successful set. For example, loading "123"
            // twice calls setSlotId once.
            this.bannerAd.setSlotId(Integer.parseInt(bannerAdId.adId));
            currentBannerId = bannerAdId.adId;
        }

        // Blocks a second request while one is pending. A call while LOADED starts a fresh
        // request.
        if (this.bannerAd != null && this.bannerState != AdvertState.LOADING) {
            Log.d(TAG, "method: loadBannerAdvert, loading banner ad...");
            this.bannerAd.load();
            this.bannerState = AdvertState.LOADING;

            this.advertAdapterState = AdvertAdapterState.LOADING;
            logAdIdInfo(bannerAdId);
        }

    }

    @Override
    public View getBannerView() {
        return this.bannerAd;
    }

    /**
     * Without destroy, only the base is notified and the view is kept for reuse. With destroy,
     * both states drop to NONE.
     */
    @Override
    public void dismissBannerAdvert(boolean isDestroy) {
        super.dismissBannerAdvert(isDestroy);
        if (this.bannerAd != null && isDestroy) {
            this.bannerAd.destroy();
            this.bannerAd = null;

            this.bannerState = AdvertState.NONE;
            this.advertAdapterState = AdvertAdapterState.NONE;
        }
    }

    @Override
    public boolean isSupportMultipleInstance() {
        return false;
    }

    private final MyTargetView.MyTargetViewListener bannerListener = new MyTargetView.MyTargetViewListener() {

        @Override
        public void onLoad(MyTargetView view) {
            String message = "method: onLoad, banner: " + view.getAdSource();
            Log.d(TAG, message);

            // Sets the LOADED state first, then tracks success, reports code 1003, and finally
            // publishes the adapter state.
            bannerState = Yodo1MasAdapterBase.AdvertState.LOADED;
            trackAdRequestSuccessed();
            callback(1003, TAG + ":{" + message + "}");

            advertAdapterState = Yodo1MasBannerAdapterBase.AdvertAdapterState.LOADED;
            callbackAdapterState();
        }

        @Override
        public void onNoAd(String reason, MyTargetView view) {
            String reason2 = reason;
            String message = "method: onNoAd, banner: " + view.getAdSource() + "reason: " + reason2;
            Log.d(TAG, message);

            trackAdRequestFailed(null, reason2);
            // The state resets before the retry, so the delayed reload gets past the LOADING
            // guard.
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
            // Only the last placement reports error -600202 and FAILED. Earlier placements advance
            // and retry instead.
            if (isLastPlacement()) {
                Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
                callback(error);

                advertAdapterState = Yodo1MasBannerAdapterBase.AdvertAdapterState.FAILED;
                callbackAdapterState();
                return;
            }
            nextBanner();
            loadBannerAdvertDelayed();
        }

        @Override
        public void onShow(MyTargetView view) {
            String message = "method: onLoggingImpression, banner: " + view.getAdSource();
            Log.d(TAG, message);

            // After an impression the state returns to NONE. isBannerAdvertLoaded then returns
            // false, and the next load starts a new request. Code 1001 is reported.
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
            callback(1001, TAG + ":{" + message + "}");
        }

        @Override
        public void onClick(MyTargetView view) {
            // Clicks are only logged, with no callback to the base.
            String message = "method: onClick, banner: " + view.getAdSource();
            Log.d(TAG, message);
        }
    };
}
