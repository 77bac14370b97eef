/*
 * Base class for banner ad adapters. It holds an ordered list of placement ids, a cursor into that
 * list, and two listeners: one for ad events and one for load completion. A load starts with
 * loadBannerAdvert(config, callback, adapterCallback), which stores the config and both listeners
 * and then resolves an Activity, first from the related adapter and then from the shared helper.
 * It hands that Activity to the overridable loadBannerAdvert(Activity), which here only logs. The
 * cursor helpers nextBanner and getBannerAdId, the price gate isPriceValuable and the callback
 * overloads are exposed for implementations to combine. Events reach the listener only when their
 * type is Banner, and request outcomes are recorded with the sensor helper.
 */
package com.drateno.mas.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.analytics.Yodo1MasSensorHelper;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.error.Yodo1MasNetworkError;
import com.drateno.mas.event.Yodo1MasAdEvent;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.helper.model.Yodo1MasBannerConfig;
import com.drateno.mas.helper.model.Yodo1MasNetworkPlacement;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.ArrayList;
import java.util.List;

public abstract class Yodo1MasBannerAdapterBase {
    protected final String TAG = "[" + this.getClass().getSimpleName() + "]";

    /**
     * With a delay of zero, the posted load runs on a later turn of the main looper instead of
     * inside the current call.
     */
    private static final long DELAYED_TIME = 0;

    public enum AdvertAdapterState {
        NONE, LOADING, LOADED, FAILED,
    }

    public abstract static class AdvertCallback {
        /**
         * 状态回调
         */
        public void onAdvertEvent(Yodo1MasBannerAdapterBase adapter, Yodo1MasAdEvent event, Yodo1MasNetworkError error) {

        }
    }

    public abstract static class AdvertAdapterCallback {
        /**
         * 加载回调
         */
        public void onLoadFinished(Yodo1MasBannerConfig config, Yodo1MasBannerAdapterBase adapter) {

        }
    }

    public String advertCode;
    public String sdkVersion;
    public String mediationVersion;
    public Yodo1MasAdapterBase relateAdapter;

    /**
     * A value of -1 means no placement has passed isPriceValuable since the last reset;
     * dismissBannerAdvert(true) restores -1.
     */
    public double curRequestPrice = -1;

    protected Yodo1MasBannerConfig bannerConfig;

    protected Yodo1MasAdapterBase.AdvertState bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
    protected AdvertAdapterState advertAdapterState = AdvertAdapterState.NONE;

    protected AdvertCallback bannerCallback;
    protected AdvertAdapterCallback advertAdapterCallback;

    /**
     * Entry 0 is the only one read by getBestPrice and isRtbPlacement.
     */
    public final List<Yodo1MasAdapterBase.AdId> bannerAdIds = new ArrayList<>();

    /**
     * Yodo1MasAdapterBase.getBannerAdapter builds each banner adapter through this constructor.
     */
    public Yodo1MasBannerAdapterBase(List<Yodo1MasAdapterBase.AdId> adIds) {
        // A null list leaves this empty, so getBannerAdId returns null and getBestPrice returns
        // 0.0.
        if (adIds != null) {
            bannerAdIds.addAll(adIds);
        }
    }

    /**
     * A value of -1 means no placement has been picked yet, and isLastPlacement stays false while
     * it holds.
     */
    private int currentBannerAdIdIndex = -1;

    public void dismissBannerAdvert(boolean loadNewAd) {
        if (loadNewAd) {
            // The reset is to 0, not -1, so getBannerAdId next returns entry 0 while a following
            // nextBanner moves to entry 1.
            currentBannerAdIdIndex = 0;

            curRequestPrice = -1;
        }
    }

    public boolean isBannerAdvertLoaded() {
        Log.d(TAG, "call method: isBannerAdvertLoaded");
        return false;
    }

    public boolean isSupportMultipleInstance() {
        return false;
    }

    public boolean isMax() {
        return false;
    }

    public AdvertAdapterState getAdvertAdapterState() {
        return advertAdapterState;
    }

    public double getBestPrice() {
        // Only the first placement's price counts, and it is 0 when that entry is not a
        // Yodo1MasNetworkPlacement.
        if (bannerAdIds.size() > 0) {
            return getPlacementPrice(bannerAdIds.get(0));
        }

        return 0.0;
    }

    public boolean isRtbPlacement() {
        // True only when the first placement is a network placement whose price_type is "bidding"
        // and whose price is exactly 0.
        return bannerAdIds.size() > 0 &&
                bannerAdIds.get(0) != null &&
                bannerAdIds.get(0).object != null &&
                bannerAdIds.get(0).object instanceof Yodo1MasNetworkPlacement &&
                TextUtils.equals("bidding", ((Yodo1MasNetworkPlacement) bannerAdIds.get(0).object).price_type)
                && ((Yodo1MasNetworkPlacement) bannerAdIds.get(0).object).price == 0;
    }

    protected void callback(int code, String message) {
        Yodo1MasAdEvent event = new Yodo1MasAdEvent(code, Yodo1Mas.AdType.Banner, message);
        callback(event, null);
    }

    protected void callback(Yodo1MasError error) {
        // Null code and message mean no network error is attached to the event.
        callbackDisplayError(error, null, null);
    }

    /**
     * The older banner adapters' forms, which name the ad type (only Banner events are forwarded).
     */
    protected void callback(int code, Yodo1Mas.AdType type, String message) {
        callback(new Yodo1MasAdEvent(code, type, message), null);
    }

    protected void callback(Yodo1MasError error, Yodo1Mas.AdType type) {
        callback(new Yodo1MasAdEvent(-1, type, error), null);
    }

    protected void callbackDisplayError(Yodo1MasError error, int errorCode, String errorMessage) {
        // int code to String
        callbackDisplayError(error, errorCode + "", errorMessage);
    }

    protected void callbackDisplayError(Yodo1MasError error, String errorCode, String errorMessage) {
        Yodo1MasNetworkError networkError;
        // The int overload always passes a non-empty string such as "-1", so a network error is
        // always built on that path.
        if (!TextUtils.isEmpty(errorCode) || !TextUtils.isEmpty(errorMessage)) {
            networkError = new Yodo1MasNetworkError(errorCode, errorMessage);
        } else {
            networkError = null;
        }

        // Error events carry the code -1 and the error itself.
        Yodo1MasAdEvent event = new Yodo1MasAdEvent(-1, Yodo1Mas.AdType.Banner, error);
        callback(event, networkError);
    }

    private void callback(Yodo1MasAdEvent event, Yodo1MasNetworkError networkError) {
        Log.d(TAG, "call method: isCanShow, event: " + event.getCode() + ", type: " + event.getType());
        // Events of any other type, or arriving when no listener is set, are dropped without
        // notice.
        if (event.getType() == Yodo1Mas.AdType.Banner && bannerCallback != null) {
            bannerCallback.onAdvertEvent(Yodo1MasBannerAdapterBase.this, event, networkError);
        }
    }

    protected void callbackAdapterState() {
        if (advertAdapterCallback != null) {
            // Passes the config in use, so the listener can relate the result to the request that
            // produced it.
            advertAdapterCallback.onLoadFinished(bannerConfig, this);
        }
    }

    public void loadBannerAdvert(Activity activity) {
        Log.d(TAG, "call method: loadBannerAdvert");
    }

    protected void loadBannerAdvertDelayed() {
        Log.d(TAG, "call method: loadBannerAdvertDelayed");
        // this::loadBannerAdvert binds to the no-argument overload, which resolves the Activity
        // again when it runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadBannerAdvert, DELAYED_TIME);
    }

    /**
     * 加载广告
     *
     * @param bannerConfig    Banner配置
     * @param bannerCallback  加载回调
     * @param adapterCallback 加载完毕回调
     */
    public void loadBannerAdvert(Yodo1MasBannerConfig bannerConfig, AdvertCallback bannerCallback, AdvertAdapterCallback adapterCallback) {
        this.bannerConfig = bannerConfig;
        this.bannerCallback = bannerCallback;
        this.advertAdapterCallback = adapterCallback;
        // The config and listeners are stored before the load so that events raised during it
        // reach the new listeners.
        loadBannerAdvert();
    }

    protected void loadBannerAdvert() {
        Activity activity = getCurrentActivity();
        // When no Activity is found, nothing is loaded and no listener is told.
        if (null != activity) {
            loadBannerAdvert(activity);
        }
    }

    public View getBannerView() {
        return null;
    }

    protected void nextBanner() {
        // For three ids the cursor goes -1→0→1→2, then 3 wraps to 0; with an empty list it stays
        // at 0.
        if (currentBannerAdIdIndex < 0) {
            currentBannerAdIdIndex = 0;
        } else {
            currentBannerAdIdIndex = currentBannerAdIdIndex + 1;
        }

        //loop
        if (currentBannerAdIdIndex >= bannerAdIds.size()) {
            currentBannerAdIdIndex = 0;
        }
    }

    public Yodo1MasAdapterBase.AdId getBannerAdId() {
        // Reading the id also repairs an out-of-range cursor to 0, so this getter can change
        // state.
        if (currentBannerAdIdIndex >= bannerAdIds.size() || currentBannerAdIdIndex < 0) {
            currentBannerAdIdIndex = 0;
        }

        // An empty list returns null here.
        return bannerAdIds.size() > currentBannerAdIdIndex ? bannerAdIds.get(currentBannerAdIdIndex) : null;
    }

    private double getPlacementPrice(Yodo1MasAdapterBase.AdId adId) {
        if (adId != null && adId.object != null && adId.object instanceof Yodo1MasNetworkPlacement) {
            return ((Yodo1MasNetworkPlacement) adId.object).price;
        }
        return 0;
    }

    protected boolean isLastPlacement() {
        // For three ids this is true only at index 2; the -1 check keeps the "no pick yet" state
        // from matching.
        return currentBannerAdIdIndex != -1 && currentBannerAdIdIndex == bannerAdIds.size() - 1;
    }

    protected void logAdIdInfo(Yodo1MasAdapterBase.AdId adId) {
        double placementPrice = getPlacementPrice(adId);
        // adId must be non-null here, because its adId field is read directly.
        Log.d(TAG, "method: logAdIdInfo(): cur banner placement adId:" + adId.adId + " + price: " + placementPrice);
    }

    protected boolean isPriceValuable(Yodo1MasAdapterBase.AdId adId) {
        double placementPrice = getPlacementPrice(adId);
        // The comparison is strict. With a show price of 1.5, a placement at 2.0 passes and sets
        // curRequestPrice to 2.0, while one at 1.5 fails and leaves it unchanged. A null config
        // always fails.
        boolean isValuable = bannerConfig != null && placementPrice > bannerConfig.getCurrentShowPrice();
        if (isValuable)
            curRequestPrice = placementPrice;

        return isValuable;
    }

    protected void handlePricyNotAbaliable() {
        Log.d(TAG, "method: handlePricyNotAbaliable() : cur banner placement pricy is not avaliable");

        // The state is set to FAILED before notifying, so the load-finished listener sees FAILED
        // through getAdvertAdapterState.
        advertAdapterState = AdvertAdapterState.FAILED;

        callbackAdapterState();
    }

    protected Activity getCurrentActivity() {
        Activity activity = relateAdapter != null ? relateAdapter.getCurrentActivity() : null;
        if (null == activity) {
            activity = Yodo1MasHelper.getInstance().getCurrentActivity();
        }
        return activity;
    }

    public void trackAdRequestSuccessed() {
        Yodo1MasSensorHelper.trackAdRequest(advertCode, sdkVersion, Yodo1Mas.AdType.Banner, Yodo1MasSensorHelper.AdResult.SUCCESS, null, null);
    }

    public void trackAdRequestFailed(int errorCode, String errorMsg) {
        // The int code is sent as its decimal string.
        trackAdRequestFailed(errorCode + "", errorMsg);
    }

    public void trackAdRequestFailed(String errorCode, String errorMsg) {
        Yodo1MasSensorHelper.trackAdRequest(advertCode, sdkVersion, Yodo1Mas.AdType.Banner, Yodo1MasSensorHelper.AdResult.FAIL, errorCode, errorMsg);
    }
}
