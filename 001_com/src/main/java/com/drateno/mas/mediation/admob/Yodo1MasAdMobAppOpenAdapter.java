/*
 * Loads and shows one AdMob app-open ad for MAS. loadAppOpenAdvert takes the unit id from the base
 * class, skips the load when there is none or one is already LOADING, marks LOADING and requests
 * with the shared consent extras and the current orientation. On success the load callback stores
 * the ad, attaches the show listener, records the ad source and reports the load; a failure
 * reports error -600202. showAppOpenAdvertFromActivity shows only a loaded ad. The show listener
 * reports open, close and click, and reports a show failure as -600201.
 */
package com.drateno.mas.mediation.admob;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.utils.Yodo1MasSystemUtil;

import java.util.List;

public class Yodo1MasAdMobAppOpenAdapter extends Yodo1MasAppOpenAdapterBase {
    /**
     * The list is the parent adapter's appOpenAdIds, passed in by getAppOpenAdapter.
     */
    public Yodo1MasAdMobAppOpenAdapter(List<Yodo1MasAdapterBase.AdId> adIdList) {
        super(adIdList);
    }

    /**
     * Set only in onAdLoaded and never cleared in this class, so a stale ad is filtered by the
     * base status in isAppOpenAdLoaded.
     */
    private AppOpenAd appOpenAd;

    @Override
    public boolean isAppOpenAdLoaded() {
        // Both a stored ad and the base's loaded state are required.
        return appOpenAd != null && super.isAppOpenAdLoaded();
    }

    @Override
    public void loadAppOpenAdvert(Activity activity) {
        super.loadAppOpenAdvert(activity);

        // Without a unit id nothing is requested and no callback fires.
        String adUnitId = getAdUnitId(false);
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        // Avoid repeated loading
        if (appOpenStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            // A second call while a request is in flight returns quietly, so at most one load runs
            // at a time.
            return;
        }

        Yodo1MasLog.d(TAG, "method: loadAppOpenAdvert, loading AppOpen ad...");

        // The load timer starts before the status turns LOADING and the request goes out.
        trackLoadTime();
        appOpenStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;

        AdRequest request = Yodo1MasAdMobAdapter.buildRequest();
        // The activity's current orientation is passed along so the ad matches the screen.
        int orientation = Yodo1MasSystemUtil.getCurOrientation(activity);
        AppOpenAd.load(activity, adUnitId, request, orientation, appOpenAdLoadListener);
    }

    private final AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadListener = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            String error = Yodo1MasAdMobUtils.getAdErrorFormatString("onAdFailedToLoad", "appOpenAd", loadAdError);
            Yodo1MasLog.d(TAG, error);

            // Load failures carry -600202 plus AdMob's own code and message.
            Yodo1MasError masError = new Yodo1MasError(-600202, TAG + ":{" + error + "}");
            callbackError(masError, loadAdError.getCode(), loadAdError.getMessage());
        }

        @Override
        public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
            super.onAdLoaded(appOpenAd);

            // The show listener is attached before the ad is stored and the load reported, so a
            // show triggered by callbackLoad already has its callbacks.
            appOpenAd.setFullScreenContentCallback(appOpenAdShowListener);
            Yodo1MasAdMobAppOpenAdapter.this.appOpenAd = appOpenAd;
            //record ad source
            Yodo1MasAdMobAppOpenAdapter.this.adSource = Yodo1MasAdMobUtils.getAdSource(appOpenAd.getResponseInfo().getMediationAdapterClassName());
            String log = Yodo1MasAdMobUtils.getFormatString("onAdLoaded", "appOpenAd", appOpenAd.getAdUnitId(), appOpenAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, log);
            callbackLoad();
        }
    };

    @Override
    public void showAppOpenAdvertFromActivity(Activity activity) {
        super.showAppOpenAdvertFromActivity(activity);

        // Without a loaded ad nothing is shown, and this method reports no error itself.
        if (isAppOpenAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showAppOpenAdvert, show appOpen ad...");
            appOpenAd.show(activity);
            return;
        }
    }

    private final FullScreenContentCallback appOpenAdShowListener = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            // appOpenAd is the field stored in onAdLoaded, which exists because this ad was shown.
            String log = Yodo1MasAdMobUtils.getFormatString("onAdDismissedFullScreenContent", "appOpenAd", appOpenAd.getAdUnitId(), appOpenAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, log);
            callbackClose();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            String error = Yodo1MasAdMobUtils.getAdErrorFormatString("onAdFailedToShowFullScreenContent", "appOpenAd", adError);
            Yodo1MasLog.d(TAG, error);

            // Show failures carry -600201 plus AdMob's code and message.
            Yodo1MasError masError = new Yodo1MasError(-600201, TAG + ":{" + error + "}");
            callbackError(masError, adError.getCode(), adError.getMessage());
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            String log = Yodo1MasAdMobUtils.getFormatString("onAdShowedFullScreenContent", "appOpenAd", appOpenAd.getAdUnitId(), appOpenAd.getResponseInfo().getMediationAdapterClassName());
            Yodo1MasLog.d(TAG, log);
            callbackOpen();
        }

        @Override
        public void onAdImpression() {
            // Impressions go to super only, with no MAS callback.
            super.onAdImpression();
        }

        @Override
        public void onAdClicked() {
            // Clicks are reported to MAS without calling super.
            callbackClick();
        }
    };
}
