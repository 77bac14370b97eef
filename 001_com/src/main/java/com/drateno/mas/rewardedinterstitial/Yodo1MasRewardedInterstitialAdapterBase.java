/*
 * Base class for one network's rewarded interstitial adapter. Subclasses request and show the ad
 * and report network events through the protected callback methods. Those methods update the
 * status, notify the Callback and record request and impression analytics. Unit ids are kept
 * sorted. A failed load walks through them in order, reloading with the stored activity, before
 * the failure is passed on. Impression data builds up across open, earned and close or a show
 * error, and is sent and cleared at close or show failure.
 */
package com.drateno.mas.rewardedinterstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.analytics.Yodo1MasDataAnalytics;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Base for one network's rewarded interstitial ad over an ordered list of unit ids; the same shape
 * as Yodo1MasRewardAdapterBase.
 */
public class Yodo1MasRewardedInterstitialAdapterBase implements Comparable<Yodo1MasRewardedInterstitialAdapterBase> {

    /**
     * Built from the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = String.format("[%s]", getClass().getSimpleName());

    /**
     * A private copy, sorted once in the constructor; later changes to the caller's list do not
     * reach it.
     */
    private final List<Yodo1MasAdapterBase.AdId> unitIds = new ArrayList<>();

    /**
     * Fields of the current impression, filled by open, earned, close or a show error, and cleared
     * after each impression report.
     */
    private final HashMap<String, Object> impressionMap = new HashMap<>();

    /**
     * isRewardedInterstitialAdLoaded is true only from callbackLoad until the next open, close or
     * error changes this.
     */
    protected Yodo1MasAdapterBase.AdvertStatus rewardedInterstitialStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;

    public interface Callback {
        void onRewardedInterstitialAdvertLoad(Yodo1MasRewardedInterstitialAdapterBase adapter);

        void onRewardedInterstitialAdvertError(Yodo1MasRewardedInterstitialAdapterBase adapter, Yodo1MasError error);

        void onRewardedInterstitialAdvertOpened(Yodo1MasRewardedInterstitialAdapterBase adapter);

        void onRewardedInterstitialAdvertClicked(Yodo1MasRewardedInterstitialAdapterBase adapter);

        void onRewardedInterstitialAdvertClosed(Yodo1MasRewardedInterstitialAdapterBase adapter);

        void onRewardedInterstitialAdvertEarned(Yodo1MasRewardedInterstitialAdapterBase adapter);
    }

    public String advertCode;
    public String sdkVersion;
    public String mediationVersion;
    public String rewardedInterstitialPlacement;
    public String adSource;

    public Callback callback;

    /**
     * Index into unitIds. It is reset to 0 by destroy and after the last id fails.
     */
    private int currentUnitIdIndex = 0;

    /**
     * Saved by each load, so the retry in callbackError reloads on the same activity.
     */
    private Activity activity;

    public Yodo1MasRewardedInterstitialAdapterBase(List<Yodo1MasAdapterBase.AdId> unitIds) {
        if (unitIds != null) {
            this.unitIds.addAll(unitIds);
        }
        // Sorted by AdId's own ordering; compareTo reads the first element as the one that sorts
        // first.
        Collections.sort(this.unitIds);
    }

    public boolean isRewardedInterstitialAdLoaded() {
        return rewardedInterstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADED;
    }

    public void loadRewardedInterstitialAdvert(Activity activity) {
        // Subclasses call this first. One that skips it leaves the retry with a null or earlier
        // activity.
        this.activity = activity;
    }

    public void showRewardedInterstitialAdvertFromActivity(Activity activity) {
        // Subclass override.
    }

    public void destroy() {
        rewardedInterstitialStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;
        currentUnitIdIndex = 0;
        activity = null;
    }

    /**
     * With next, moves to the following unit id first (wrapping to the first); null when there is
     * none.
     */
    public String getAdUnitId(boolean next) {
        if (next) {
            // With three ids the index runs 0, 1, 2, 0. With one id it stays 0. With none, size -
            // 1 is -1, so the index becomes 0 and the lookup below returns null.
            currentUnitIdIndex = currentUnitIdIndex < unitIds.size() - 1 ? currentUnitIdIndex + 1 : 0;
        }
        return currentUnitIdIndex < unitIds.size() ? unitIds.get(currentUnitIdIndex).adId : null;
    }

    protected void callbackLoad() {
        rewardedInterstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADED;
        if (callback != null) {
            callback.onRewardedInterstitialAdvertLoad(this);
        }
        // Request success is tracked after the app callback, using the adSource the subclass set
        // before calling.
        Yodo1MasDataAnalytics.trackAdRequestSuccessful(advertCode, sdkVersion, Yodo1Mas.AdType.RewardedInterstitial, adSource);
    }

    protected void callbackClick() {
        if (callback != null) {
            callback.onRewardedInterstitialAdvertClicked(this);
        }
    }

    protected void callbackOpen() {
        rewardedInterstitialStatus = Yodo1MasAdapterBase.AdvertStatus.OPENED;
        if (callback != null) {
            callback.onRewardedInterstitialAdvertOpened(this);
        }
        // Open starts the impression record as a success.
        impressionMap.put("adResult", Yodo1MasDataAnalytics.AdResult.SUCCESS.name);
        impressionMap.put("adSource", adSource);
    }

    protected void callbackEarned() {
        if (callback != null) {
            callback.onRewardedInterstitialAdvertEarned(this);
        }
        // Marks the impression as completed for the report sent at close.
        impressionMap.put("adComplete", true);
    }

    protected void callbackClose() {
        rewardedInterstitialStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;
        if (callback != null) {
            callback.onRewardedInterstitialAdvertClosed(this);
        }
        impressionMap.put("adClose", true);
        // Written again here and then cleared, so the next ad does not inherit this one's source.
        impressionMap.put("adSource", adSource);
        adSource = "";
        // The impression, with everything gathered since open, is reported once per close, then
        // the map is emptied.
        Yodo1MasDataAnalytics.trackAdImpression(advertCode, sdkVersion, Yodo1Mas.AdType.RewardedInterstitial, rewardedInterstitialPlacement, impressionMap);
        impressionMap.clear();
    }

    /**
     * A load failure (-600202) moves on to the next unit id and reaches the callback only once the
     * last one has failed; any other error is a failed show.
     */
    protected void callbackError(Yodo1MasError error, int errorCode, String errorMessage) {
        // Code 0 means there is no network code and becomes an empty string, which the
        // show-failure path leaves out.
        String errorCodeText = errorCode != 0 ? String.valueOf(errorCode) : "";
        adSource = "";
        // Example with ids a, b, c: a fails, the index moves to 1 and b is loaded; b fails, so c
        // is loaded. When c fails at index 2 = size - 1, the status becomes ERROR, the index
        // returns to 0 and the callback fires once.
        if (error.getCode() == -600202) {
            if (unitIds.isEmpty() || currentUnitIdIndex == unitIds.size() - 1) {
                rewardedInterstitialStatus = Yodo1MasAdapterBase.AdvertStatus.ERROR;
                currentUnitIdIndex = 0;
                if (callback != null) {
                    callback.onRewardedInterstitialAdvertError(this, error);
                }
            } else {
                // The status leaves LOADING before the reload, so a subclass that refuses to load
                // while LOADING still accepts the retry.
                rewardedInterstitialStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;
                getAdUnitId(true);
                loadRewardedInterstitialAdvert(activity);
            }
            // Every failed request is tracked, including the ones that are then retried.
            Yodo1MasDataAnalytics.trackAdRequestFail(advertCode, sdkVersion, Yodo1Mas.AdType.RewardedInterstitial, errorCodeText, errorMessage);
        } else {
            rewardedInterstitialStatus = Yodo1MasAdapterBase.AdvertStatus.ERROR;
            impressionMap.put("adResult", Yodo1MasDataAnalytics.AdResult.FAIL.name);
            if (!TextUtils.isEmpty(errorCodeText)) {
                impressionMap.put("adErrorCode", errorCodeText);
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                impressionMap.put("adErrorMessage", errorMessage);
            }
            if (callback != null) {
                callback.onRewardedInterstitialAdvertError(this, error);
            }
            Yodo1MasDataAnalytics.trackAdImpression(advertCode, sdkVersion, Yodo1Mas.AdType.RewardedInterstitial, rewardedInterstitialPlacement, impressionMap);
            impressionMap.clear();
        }
    }

    /**
     * Adapters with unit ids come first, in the order of their first (highest priced) id.
     */
    @Override
    public int compareTo(Yodo1MasRewardedInterstitialAdapterBase o) {
        if (unitIds.isEmpty() || o.unitIds.isEmpty()) {
            // Boolean.compare puts false before true, so an adapter with ids sorts before one
            // without; two without ids compare as equal.
            return Boolean.compare(unitIds.isEmpty(), o.unitIds.isEmpty());
        }
        return unitIds.get(0).compareTo(o.unitIds.get(0));
    }
}
