/*
 * Adapts Google Mobile Ads app open ads, requested through the Ad Manager request builder, to the
 * framework's app open contract. A load first checks for a non-empty ad unit id and an idle
 * status, then records load time and calls AppOpenAd.load with the activity's current orientation.
 * The load callback stores the ad, installs the fullscreen callback, derives adSource and reports
 * the load. Show only calls AppOpenAd.show; open, close, click and show failures arrive later
 * through appOpenAdShowListener. No destroy override exists here, so the stored ad is kept until a
 * later successful load replaces it.
 */
package com.drateno.mas.mediation.gam;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdId;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdvertStatus;
import com.drateno.mas.mediation.admob.Yodo1MasAdMobUtils;
import com.drateno.mas.utils.Yodo1MasSystemUtil;

import java.util.List;

public class Yodo1MasGoogleAdManagerAppOpenAdapter extends Yodo1MasAppOpenAdapterBase {

    /**
     * Assigned only in onAdLoaded; a failed load leaves any earlier ad in place.
     */
    private AppOpenAd appOpenAd;

    public Yodo1MasGoogleAdManagerAppOpenAdapter(List<AdId> adIdList) {
        super(adIdList);
    }

    @Override
    public boolean isAppOpenAdLoaded() {
        // Both this field and the base class's own check must agree that an ad is loaded.
        return appOpenAd != null && super.isAppOpenAdLoaded();
    }

    @Override
    public void loadAppOpenAdvert(Activity activity) {
        super.loadAppOpenAdvert(activity);

        final String adUnitId = getAdUnitId(false);
        // A null or empty id ends the call quietly, with no status change and no callback.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        // Checked after the id, so an empty id never trips this guard.
        if (appOpenStatus == AdvertStatus.LOADING) {
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadAppOpenAdvert, loading AppOpen ad...");

        // Load time is recorded only for loads that actually start.
        trackLoadTime();

        appOpenStatus = AdvertStatus.LOADING;

        // The orientation is read from the activity at load time and passed with the request.
        AppOpenAd.load(
                activity,
                adUnitId,
                Yodo1MasGoogleAdManagerAdapter.buildRequest(),
                Yodo1MasSystemUtil.getCurOrientation(activity),
                appOpenAdLoadListener);
    }

    @Override
    public void showAppOpenAdvertFromActivity(Activity activity) {
        super.showAppOpenAdvertFromActivity(activity);

        // Without a loaded ad nothing is shown and no error is reported.
        if (isAppOpenAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showAppOpenAdvert, show appOpen ad...");
            // callbackOpen is not called here; it waits for onAdShowedFullScreenContent.
            appOpenAd.show(activity);
        }
    }

    private final FullScreenContentCallback appOpenAdShowListener = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            callbackClick();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();

            String apiAdapter = "onAdDismissedFullScreenContent";
            String format = "appOpenAd";
            // appOpenAd is non-null here because this callback is installed only on an ad that
            // onAdLoaded also stores in the field.
            String adUnitId = appOpenAd.getAdUnitId();
            String mediationAdapterClassName = appOpenAd.getResponseInfo().getMediationAdapterClassName();
            String log = Yodo1MasAdMobUtils.getFormatString(apiAdapter, format, adUnitId, mediationAdapterClassName);
            Yodo1MasLog.d(TAG, log);
            callbackClose();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);

            String apiAdapter = "onAdFailedToShowFullScreenContent";
            String format = "appOpenAd";
            String log = Yodo1MasAdMobUtils.getAdErrorFormatString(apiAdapter, format, adError);
            Yodo1MasLog.d(TAG, log);
            // Show failures use -600201 and load failures -600202; Google's code and message are
            // passed as the network detail.
            Yodo1MasError error = new Yodo1MasError(-600201, TAG + ":{" + log + "}");
            callbackError(error, adError.getCode(), adError.getMessage());
        }

        @Override
        public void onAdImpression() {
            // Impressions go only to the superclass; the framework gets no callback for them.
            super.onAdImpression();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();

            String apiAdapter = "onAdShowedFullScreenContent";
            String format = "appOpenAd";
            String adUnitId = appOpenAd.getAdUnitId();
            String mediationAdapterClassName = appOpenAd.getResponseInfo().getMediationAdapterClassName();
            String log = Yodo1MasAdMobUtils.getFormatString(apiAdapter, format, adUnitId, mediationAdapterClassName);
            Yodo1MasLog.d(TAG, log);
            callbackOpen();
        }
    };

    private final AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadListener = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);

            String apiAdapter = "onAdFailedToLoad";
            String format = "appOpenAd";
            String log = Yodo1MasAdMobUtils.getAdErrorFormatString(apiAdapter, format, loadAdError);
            Yodo1MasLog.d(TAG, log);
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + log + "}");
            callbackError(error, loadAdError.getCode(), loadAdError.getMessage());
        }

        @Override
        public void onAdLoaded(AppOpenAd appOpenAd) {
            super.onAdLoaded(appOpenAd);

            // The show callback is attached before the ad is stored, so every stored ad reports
            // its display events.
            appOpenAd.setFullScreenContentCallback(appOpenAdShowListener);

            // The parameter shadows the field, so the outer instance is named explicitly.
            Yodo1MasGoogleAdManagerAppOpenAdapter.this.appOpenAd = appOpenAd;

            // adSource is derived from the mediation adapter class name in the response info.
            adSource = Yodo1MasAdMobUtils.getAdSource(appOpenAd.getResponseInfo().getMediationAdapterClassName());

            String apiAdapter = "onAdLoaded";
            String format = "appOpenAd";
            String adUnitId = appOpenAd.getAdUnitId();
            String mediationAdapterClassName = appOpenAd.getResponseInfo().getMediationAdapterClassName();
            String log = Yodo1MasAdMobUtils.getFormatString(apiAdapter, format, adUnitId, mediationAdapterClassName);
            Yodo1MasLog.d(TAG, log);
            callbackLoad();
        }
    };
}
