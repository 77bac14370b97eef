/*
 * Base for one network's rewarded ad: it holds a sorted list of unit ids, tracks the ad's status,
 * and forwards events to a single Callback while recording analytics. Subclasses report results
 * through the protected callback methods. A load failure walks the unit ids in order, each retry
 * going through loadNextReward, and only a failure on the last id reaches the callback. Impression
 * details gather in impressionMap from the open and reward events and are sent and cleared on
 * close or on a non-load error. compareTo orders adapters by their first unit id.
 */
package com.drateno.mas.reward;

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

public class Yodo1MasRewardAdapterBase implements Comparable<Yodo1MasRewardAdapterBase> {

    protected final String TAG = String.format("[%s]", getClass().getSimpleName());

    /**
     * Copied and sorted at construction; empty when null or an empty list is passed.
     */
    private final List<Yodo1MasAdapterBase.AdId> unitIds = new ArrayList<>();

    private final HashMap<String, Object> impressionMap = new HashMap<>();

    /**
     * Set to NONE, LOADED, OPENED or ERROR by the callback methods; only LOADED makes
     * isRewardAdLoaded true.
     */
    protected Yodo1MasAdapterBase.AdvertStatus rewardStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;

    public interface Callback {

        // Event raised when the ad is cached.
        void onRewardAdvertLoad(Yodo1MasRewardAdapterBase adapter);

        // Event raised when the ad set up process fails.
        void onRewardAdvertError(Yodo1MasRewardAdapterBase adapter, final Yodo1MasError error);

        // Event raised when the ad is opened and displayed to the user.
        void onRewardAdvertOpened(Yodo1MasRewardAdapterBase adapter);

        // Event raised when the ad is clicked by the user.
        void onRewardAdvertClicked(Yodo1MasRewardAdapterBase adapter);

        // Event raised when the ad is dismissed, either through the close button, or when timed out.
        void onRewardAdvertClosed(Yodo1MasRewardAdapterBase adapter);

        // Event raised when the user earned the reward.
        void onRewardAdvertEarned(Yodo1MasRewardAdapterBase adapter);
    }

    //region Member
    public String advertCode;
    public String sdkVersion;
    public String mediationVersion;
    public String rewardPlacement;
    public String adSource;

    public Callback callback;

    /**
     * Index into unitIds of the id being tried. It moves only through getAdId(true) and returns to
     * zero on the last load failure and in destroy.
     */
    private int currentUnitIdIndex = 0;

    private Activity activity;
    //endregion

    public Yodo1MasRewardAdapterBase(List<Yodo1MasAdapterBase.AdId> unitIds) {
        if (unitIds != null && !unitIds.isEmpty()) {
            this.unitIds.addAll(unitIds);
        }

        if (!this.unitIds.isEmpty()) {
            Collections.sort(this.unitIds);
        }
    }

    public boolean isRewardAdLoaded() {
        return rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADED;
    }

    //region Ad logic
    public void loadRewardAdvert(Activity activity) {
        // Records the activity so that callbackError can retry with it after a load failure.
        this.activity = activity;
    }

    public void showRewardAdvertFromActivity(Activity activity) {
        // Subclass override.
    }

    /**
     * getAdUnitId(true) advances the index before the comparison. With a single id it wraps from 0
     * to 0, the ids match and nothing loads; with ids A and B at index 0 it compares A with B and
     * loads.
     */
    public void loadNextReward(Activity activity) {
        String current = getAdUnitId(false);
        String next = getAdUnitId(true);
        if (!TextUtils.isEmpty(next) && next.equals(current)) {
            return;
        }
        loadRewardAdvert(activity);
    }

    public void destroy() {
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;
        currentUnitIdIndex = 0;
        activity = null;
    }
    //endregion


    //region Callback result
    public String getAdUnitId(boolean next) {
        Yodo1MasAdapterBase.AdId adId = getAdId(next);
        if (adId != null) {
            return adId.adId;
        } else {
            return null;
        }
    }

    /**
     * With next true the index advances and wraps: for three ids it goes 0, 1, 2, 0. The index
     * changes even when the list is empty.
     */
    protected Yodo1MasAdapterBase.AdId getAdId(boolean next) {
        if (next) {
            if (currentUnitIdIndex < unitIds.size() - 1) {
                ++currentUnitIdIndex;
            } else {
                currentUnitIdIndex = 0;
            }
        }
        if (unitIds.isEmpty()) { // There is no ID, return immediately.
            return null;
        }
        if (currentUnitIdIndex >= unitIds.size()) {
            return null;
        }

        return unitIds.get(currentUnitIdIndex);
    }

    protected void callbackLoad() {
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.LOADED;

        if (callback != null) {
            callback.onRewardAdvertLoad(this);
        }
        Yodo1MasDataAnalytics.trackAdRequestSuccessful(advertCode, sdkVersion, Yodo1Mas.AdType.Reward, adSource);
    }

    protected void callbackClick() {
        if (callback != null) {
            callback.onRewardAdvertClicked(this);
        }
    }

    protected void callbackOpen() {
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.OPENED;

        if (callback != null) {
            callback.onRewardAdvertOpened(this);
        }
        impressionMap.put("adResult", Yodo1MasDataAnalytics.AdResult.SUCCESS.name);
        impressionMap.put("adSource", adSource);
    }

    protected void callbackClose() {
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;

        if (callback != null) {
            callback.onRewardAdvertClosed(this);
        }
        impressionMap.put("adClose", true);
        impressionMap.put("adSource", adSource);
        // adSource is recorded first and then cleared, so the next ad starts with none.
        adSource = "";

        Yodo1MasDataAnalytics.trackAdImpression(advertCode, sdkVersion, Yodo1Mas.AdType.Reward, rewardPlacement, impressionMap);
        // Cleared after sending, so the open, reward and close data of one showing don't carry
        // into the next.
        impressionMap.clear();
    }

    protected void callbackEarned() {
        if (callback != null) {
            callback.onRewardAdvertEarned(this);
        }
        impressionMap.put("adComplete", true);
        impressionMap.put("adSource", adSource);
    }

    protected void callbackError(Yodo1MasError error, int errorCode, String errorMessage) {
        // A zero code becomes an empty string and is left out of the impression map.
        String errorCodeText = errorCode != 0 ? String.valueOf(errorCode) : "";
        adSource = "";

        // Load failure: try the next unit id, or report the error once the last one has failed.
        if (error.getCode() == -600202) {
            // With ids A, B, C, a failure on A or B sets NONE and loads the next id. Only a
            // failure on C, or any failure with no ids, sets ERROR, resets the index and calls
            // back. Every load failure is still tracked as a failed request.
            if (unitIds.isEmpty() || currentUnitIdIndex == unitIds.size() - 1) {
                rewardStatus = Yodo1MasAdapterBase.AdvertStatus.ERROR;
                currentUnitIdIndex = 0;
                if (callback != null) {
                    callback.onRewardAdvertError(this, error);
                }
            } else {
                rewardStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;
                loadNextReward(activity);
            }
            Yodo1MasDataAnalytics.trackAdRequestFail(advertCode, sdkVersion, Yodo1Mas.AdType.Reward, errorCodeText, errorMessage);
        } else {
            // Any error other than a load failure ends the showing: it is recorded as a failed
            // impression and the map is cleared.
            rewardStatus = Yodo1MasAdapterBase.AdvertStatus.ERROR;
            if (callback != null) {
                callback.onRewardAdvertError(this, error);
            }
            impressionMap.put("adResult", Yodo1MasDataAnalytics.AdResult.FAIL.name);
            if (!TextUtils.isEmpty(errorCodeText)) {
                impressionMap.put("adErrorCode", errorCodeText);
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                impressionMap.put("adErrorMessage", errorMessage);
            }
            Yodo1MasDataAnalytics.trackAdImpression(advertCode, sdkVersion, Yodo1Mas.AdType.Reward, rewardPlacement, impressionMap);
            impressionMap.clear();
        }
    }
    //endregion

    @Override
    public int compareTo(Yodo1MasRewardAdapterBase o) {
        // Adapters without unit ids sort after those with ids; otherwise the order follows each
        // list's first, and so smallest, id.
        if (o == null || o.unitIds.isEmpty()) { // Negative number
            return -1;
        }
        if (unitIds.isEmpty()) {
            return 1;
        }
        return unitIds.get(0).compareTo(o.unitIds.get(0));
    }
}
