/*
 * Holds an app-open ad's sorted unit ids, tracks its advert status, and passes lifecycle events to
 * a Callback while reporting them to Yodo1MasDataAnalytics. The protected callback methods change
 * appOpenStatus and fill impressionMap, which an open and its later close share until the
 * impression is sent. On a load failure, callbackError steps through the unit ids with
 * loadNextAppOpen and tells the callback only after the last id has failed. Adapters compare by
 * their lowest unit id.
 */
package com.drateno.mas.appopenad;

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

public class Yodo1MasAppOpenAdapterBase implements Comparable<Yodo1MasAppOpenAdapterBase> {
    protected final String TAG = String.format("[%s]", this.getClass().getSimpleName());

    /**
     * A copy of the constructor's ids, sorted ascending by AdId's own ordering, so later changes
     * to the caller's list do not reach it.
     */
    private final List<Yodo1MasAdapterBase.AdId> unitIds = new ArrayList<>();
    protected Yodo1MasAdapterBase.AdvertStatus appOpenStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;
    public Callback callback;
    public String advertCode;
    public String sdkVersion;
    public String mediationVersion;
    public String appOpenPlacement;
    /**
     * Index into unitIds of the unit in use; getAdId wraps it back to 0 after the last entry.
     */
    private int currentUnitIdIndex = 0;
    private long adRequestStartTime;
    private Activity activity;
    /**
     * Gathers fields from an open until the close or a non-load error, then is sent with
     * trackAdImpression and cleared.
     */
    private final HashMap<String, Object> impressionMap = new HashMap<>();

    public String adSource;

    public Yodo1MasAppOpenAdapterBase(List<Yodo1MasAdapterBase.AdId> adIds) {
        if (null != adIds && !adIds.isEmpty()) {
            unitIds.addAll(adIds);
        }
        if (!unitIds.isEmpty()) {
            Collections.sort(unitIds);
        }
    }
    public void loadAppOpenAdvert(Activity activity) {
        // Only stores the activity, so callbackError can reload with it later.
        this.activity = activity;
    }

    public void showAppOpenAdvertFromActivity(Activity activity) {

    }

    public boolean isAppOpenAdLoaded() {
        return appOpenStatus == Yodo1MasAdapterBase.AdvertStatus.LOADED;
    }

    /**
     * Advances the index first. With ids [A, B] at index 0, current is A and next is B, so it
     * reloads. With a single id, the index wraps 0 to 0, both ids match, and nothing reloads.
     */
    public void loadNextAppOpen(Activity activity) {
        String currentAdUnit = getAdUnitId(false);
        String nextAdUnit = getAdUnitId(true);
        // Only reload when advancing actually moved to a different unit id
        if (TextUtils.isEmpty(nextAdUnit) || !nextAdUnit.equals(currentAdUnit)) {
            loadAppOpenAdvert(activity);
        }
    }

    /**
     * Leaves callback and adSource untouched; the next load starts again from the first unit id.
     */
    public void destroy() {
        appOpenStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;
        currentUnitIdIndex = 0;
        activity = null;
    }

    public String getAdUnitId(boolean increase) {
        Yodo1MasAdapterBase.AdId masAdId = getAdId(increase);
        return null != masAdId ? masAdId.adId : null;
    }

    protected Yodo1MasAdapterBase.AdId getAdId(boolean increase) {
        // With 3 ids at index 2, the index wraps to 0. With no ids, size minus 1 is -1, so the
        // index is set to 0 and null is returned.
        if (increase) {
            if (currentUnitIdIndex < unitIds.size() - 1) {
                ++currentUnitIdIndex;
            } else {
                currentUnitIdIndex = 0;
            }
        }
        return !unitIds.isEmpty() && currentUnitIdIndex < unitIds.size() ? unitIds.get(currentUnitIdIndex) : null;
    }

    protected void trackLoadTime() {
        adRequestStartTime = System.currentTimeMillis();
    }

    protected void callbackLoad() {
        appOpenStatus = Yodo1MasAdapterBase.AdvertStatus.LOADED;

        if (null != callback) {
            callback.onAppOpenAdvertLoad(this);
        }
        long currentTime = System.currentTimeMillis();
        // Elapsed milliseconds since the time trackLoadTime last stored.
        long adLoadTime = currentTime - adRequestStartTime;
        Yodo1MasDataAnalytics.trackAdRequestSuccessful(advertCode, sdkVersion, Yodo1Mas.AdType.AppOpen, adSource, adLoadTime);


    }

    protected void callbackClick() {
        if (null != callback) {
            callback.onAppOpenAdvertClicked(this);
        }
    }

    protected void callbackOpen() {
        appOpenStatus = Yodo1MasAdapterBase.AdvertStatus.OPENED;

        if (null != callback) {
            callback.onAppOpenAdvertOpened(this);
        }
        // Recorded now so the impression sent on close carries the success result.
        impressionMap.put("adResult", Yodo1MasDataAnalytics.AdResult.SUCCESS.name);
        impressionMap.put("adSource", adSource);

    }

    protected void callbackClose() {
        appOpenStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;

        if (null != callback) {
            callback.onAppOpenAdvertClosed(this);
        }
        impressionMap.put("adClose", true);
        impressionMap.put("adSource", adSource);
        // Cleared after being copied into the map so the next ad does not report a stale source.
        adSource = "";
        Yodo1MasDataAnalytics.trackAdImpression(advertCode, sdkVersion, Yodo1Mas.AdType.AppOpen, appOpenPlacement, impressionMap);
        impressionMap.clear();
    }

    protected void callbackError(Yodo1MasError error, int code, String message) {

        // A code of 0 becomes an empty string and is then left out of impressionMap.
        String codeString = code != 0 ? String.valueOf(code) : "";
        String messageString = message;
        adSource = "";
        if (error.getCode() == -600202) {
            // Load failure: try the next unit id until the last one has failed
            if (unitIds.isEmpty() || currentUnitIdIndex == unitIds.size() - 1) {
                appOpenStatus = Yodo1MasAdapterBase.AdvertStatus.ERROR;
                // Reset so the next load starts from the first unit id again.
                currentUnitIdIndex = 0;
                if (null != callback) {
                    callback.onAppOpenAdvertError(this, error);
                }
            } else {
                // The status stays NONE while the next unit id loads.
                appOpenStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;
                loadNextAppOpen(activity);
            }
            // Tracked on every failed attempt, including ones that are then retried.
            Yodo1MasDataAnalytics.trackAdRequestFail(advertCode, sdkVersion, Yodo1Mas.AdType.AppOpen, codeString, messageString);
        } else {

            // Any other error code is reported as a failed impression; the callback is not
            // notified in this branch.
            appOpenStatus = Yodo1MasAdapterBase.AdvertStatus.ERROR;

            impressionMap.put("adResult", Yodo1MasDataAnalytics.AdResult.FAIL.name);

            if (!TextUtils.isEmpty(codeString)) {
                impressionMap.put("adErrorCode", codeString);
            }
            if (!TextUtils.isEmpty(messageString)) {
                impressionMap.put("adErrorMessage", messageString);
            }
            Yodo1MasDataAnalytics.trackAdImpression(advertCode, sdkVersion, Yodo1Mas.AdType.AppOpen, appOpenPlacement, impressionMap);
            impressionMap.clear();
        }
    }

    @Override
    public int compareTo(Yodo1MasAppOpenAdapterBase o) {
        // An adapter without ids sorts after one with ids. A null or id-less argument always gives
        // -1, so two id-less adapters each compare as smaller than the other.
        if (null != o && !o.unitIds.isEmpty()) {
            return this.unitIds.isEmpty() ? 1 : this.unitIds.get(0).compareTo(o.unitIds.get(0));
        }

        return -1;
    }

    public interface Callback {
        void onAppOpenAdvertLoad(Yodo1MasAppOpenAdapterBase adapter);

        void onAppOpenAdvertError(Yodo1MasAppOpenAdapterBase adapter, Yodo1MasError error);

        void onAppOpenAdvertOpened(Yodo1MasAppOpenAdapterBase adapter);

        void onAppOpenAdvertClosed(Yodo1MasAppOpenAdapterBase adapter);

        void onAppOpenAdvertClicked(Yodo1MasAppOpenAdapterBase adapter);
    }
}
