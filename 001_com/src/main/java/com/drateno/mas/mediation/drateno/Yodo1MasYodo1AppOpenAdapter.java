/*
 * Connects the kit's app-open view to the mediation app-open base. A load creates the view once,
 * attaches the shared listener and asks the view to load. The view's events then come back through
 * that listener as the base's load, error, open, close and click callbacks. The base field
 * appOpenStatus blocks overlapping loads, and a show goes ahead only when the view exists and the
 * base reports loaded. destroy drops the view, so the next load builds a fresh one.
 */
package com.drateno.mas.mediation.drateno;

import android.app.Activity;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.drateno.kit.Yodo1AppOpenAdView;

import java.util.List;

public class Yodo1MasYodo1AppOpenAdapter extends Yodo1MasAppOpenAdapterBase {

    private Yodo1AppOpenAdView appOpenAd;
    /**
     * The one listener instance is attached to every view this adapter creates, including a view
     * rebuilt after destroy.
     */
    private final Yodo1AppOpenAdView.OnYodo1AdsCallBack appOpenadListener = new Yodo1AppOpenAdView.OnYodo1AdsCallBack() {

        @Override
        public void setOnAdLoadSuccessListener() {
            Yodo1MasLog.d(TAG, "method: onAdLoadSuccess, appOpenAd: ");
            callbackLoad();
        }

        @Override
        public void setOnAdLoadFailedListener() {
            Yodo1MasLog.d(TAG, "method: onAdLoadFailed, appOpenAd: ");
            // The view passes no failure detail, so the error always carries the fixed code
            // -600202 with a sub-code of 0.
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{method: onAdLoadFailed, appOpenAd: }");
            callbackError(error, 0, "method: onAdLoadFailed, appOpenAd: ");
        }

        @Override
        public void setOnAdShowSuccessListener() {
            Yodo1MasLog.d(TAG, "method: onAdShowSuccess, appOpenAd: ");
            callbackOpen();
        }

        @Override
        public void setOnAdCloseListener() {
            Yodo1MasLog.d(TAG, "method: onAdClose, appOpenAd: ");
            callbackClose();
        }

        @Override
        public void setOnAdClickListener() {
            Yodo1MasLog.d(TAG, "method: onAdClick, appOpenAd: ");
            callbackClick();
        }
    };

    public Yodo1MasYodo1AppOpenAdapter(List<Yodo1MasAdapterBase.AdId> adIdList) {
        super(adIdList);
    }

    @Override
    public boolean isAppOpenAdLoaded() {
        // Both must hold: the view must exist, which is false before the first load and after
        // destroy, and the base must report the ad as loaded.
        return appOpenAd != null && super.isAppOpenAdLoaded();
    }

    @Override
    public void loadAppOpenAdvert(Activity mActivity) {
        super.loadAppOpenAdvert(mActivity);
        if (!Yodo1MasHelper.getInstance().isAdsConfigured(Yodo1Mas.AdType.AppOpen)) return;

        // A second request is ignored while one is in flight, and it does not restart the load
        // timer.
        if (appOpenStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) return;

        Yodo1MasLog.d(TAG, "method: loadAppOpenAdvert, loading appOpenAd...");
        trackLoadTime();
        appOpenStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        // The view is built lazily and reused by later loads until destroy clears it.
        if (appOpenAd == null) {
            appOpenAd = new Yodo1AppOpenAdView(mActivity);
            appOpenAd.setOnYodo1AdsCallback(appOpenadListener);
        }
        appOpenAd.loadAds(mActivity);
    }

    @Override
    public void showAppOpenAdvertFromActivity(Activity mActivity) {
        super.showAppOpenAdvertFromActivity(mActivity);
        if (isAppOpenAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: howAppOpenAdvert, show appOpenAd...");
            appOpenAd.showYodo1Ads(mActivity);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (appOpenAd != null) {
            appOpenAd.removeYodo1Ads();
        }
        // Clearing the view makes isAppOpenAdLoaded return false, so no show reaches a removed
        // view.
        appOpenAd = null;
    }

}
