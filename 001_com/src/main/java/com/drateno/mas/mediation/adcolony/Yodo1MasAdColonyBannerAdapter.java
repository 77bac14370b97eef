/*
 * Drives one AdColony banner view for the mediation layer. loadBannerAdvert checks that the
 * related adapter's SDK is initialised and that a non-empty zone id exists, reconfigures AdColony
 * when that id changes, and then requests a banner-sized view. The result arrives in
 * bannerListener, which stores the view, updates bannerState and advertAdapterState, and reports
 * to the base class through callback and callbackAdapterState. On no fill, the listener moves to
 * the next id and reloads after a delay until isLastPlacement holds, and then it reports an error.
 * getBannerView hands out the stored view, and dismissBannerAdvert with destroy set tears it down
 * and resets both states.
 */
package com.drateno.mas.mediation.adcolony;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdId;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdvertState;

import java.util.List;

public class Yodo1MasAdColonyBannerAdapter extends Yodo1MasBannerAdapterBase {

    /**
     * Set only by onRequestFilled and cleared only by a destroying dismiss; this is the view that
     * getBannerView returns.
     */
    private AdColonyAdView bannerAd;
    private String currBannerUnitId;

    public Yodo1MasAdColonyBannerAdapter(List<AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isBannerAdvertLoaded() {
        return bannerAd != null && bannerState == AdvertState.LOADED;
    }

    @Override
    public void loadBannerAdvert(Activity activity) {
        super.loadBannerAdvert(activity);

        if(relateAdapter == null || !relateAdapter.isInitSDK()){
            return;
        }

        AdId adId = getBannerAdId();
        if(adId == null || TextUtils.isEmpty(adId.adId)){
            return;
        }

        if (adId.object != null && !isPriceValuable(adId)) {
            handlePricyNotAbaliable();
            return;
        }

        // AdColony.configure runs only when the zone id differs from the last one configured. The
        // first load, with currBannerUnitId empty, configures, and a repeat load of the same id
        // skips it. If relateAdapter is not a Yodo1MasAdColonyAdapter, currBannerUnitId stays
        // unchanged and the check repeats on the next load.
        if (!TextUtils.isEmpty(adId.adId) && (TextUtils.isEmpty(currBannerUnitId) || !adId.adId.equals(currBannerUnitId))) {
            if(relateAdapter instanceof Yodo1MasAdColonyAdapter){
                AdColony.configure(activity, ((Yodo1MasAdColonyAdapter)relateAdapter).getAPP_ID(), adId.adId);
                currBannerUnitId = adId.adId;
            }
        }

        // Skips a new request while one is pending, so repeated calls do not stack requests.
        // bannerState leaves LOADING only through the listener or a destroying dismiss.
        if(bannerState != AdvertState.LOADING){
            Log.d(TAG, "method: loadBannerAdvert, load banner ad...");
            AdColony.requestAdView(adId.adId, bannerListener, AdColonyAdSize.BANNER);
            bannerState = AdvertState.LOADING;
            advertAdapterState = AdvertAdapterState.LOADING;
            logAdIdInfo(adId);
        }
    }

    private final AdColonyAdViewListener bannerListener = new AdColonyAdViewListener() {
        @Override
        public void onRequestFilled(AdColonyAdView ad) {
            String log = "method: onRequestFilled, banner zoneId: " + ad.getZoneId();
            Log.d(TAG, log);

            bannerAd = ad;
            bannerState = AdvertState.LOADED;
            callback(1003, Yodo1Mas.AdType.Banner, TAG + ":{" + log + "}");

            advertAdapterState = AdvertAdapterState.LOADED;
            callbackAdapterState();
        }

        @Override
        public void onOpened(AdColonyAdView ad) {
            super.onOpened(ad);
            String log = "method: onOpened, banner zoneID: " + ad.getZoneId();
            Log.d(TAG, log);
            // Opening resets bannerState to NONE but keeps bannerAd, so isBannerAdvertLoaded turns
            // false and the next load issues a fresh request.
            bannerState = AdvertState.NONE;
            callback(1001, Yodo1Mas.AdType.Banner, TAG + ":{" + log + "}");
        }

        @Override
        public void onClosed(AdColonyAdView ad) {
            super.onClosed(ad);
            Log.d(TAG, "method: onClosed banner:");
            callback(1002, Yodo1Mas.AdType.Banner, TAG + ":{method: onClosed banner:}");
        }

        @Override
        public void onLeftApplication(AdColonyAdView ad) {
            super.onLeftApplication(ad);
            Log.d(TAG, "method: onLeftApplication, banner: ");
        }

        @Override
        public void onClicked(AdColonyAdView ad) {
            super.onClicked(ad);
            String log = "method: onClick, banner zoneID: " + ad.getZoneId();
            Log.d(TAG, log);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            super.onRequestNotFilled(zone);
            String log = "method: onRequestNotFilled, banner zoneID: " + zone.getZoneID();
            Log.d(TAG, log);

            bannerState = AdvertState.NONE;

            // On the final id the failure goes to the caller with the FAILED adapter state.
            // Otherwise nextBanner advances and loadBannerAdvertDelayed retries, and a changed
            // zone id triggers AdColony.configure again.
            if(isLastPlacement()){
                Yodo1MasError error = new Yodo1MasError(-600202,TAG + ":{" + log + "}");
                callback(error,Yodo1Mas.AdType.Banner);

                advertAdapterState = AdvertAdapterState.FAILED;
                callbackAdapterState();
            } else {
                nextBanner();
                loadBannerAdvertDelayed();
            }
            
        }
    };

    @Override
    public View getBannerView() {
        return bannerAd;
    }

    @Override
    public void dismissBannerAdvert(boolean destroy) {
        super.dismissBannerAdvert(destroy);
        // Without destroy only the base dismiss runs, and the view and both states are left as
        // they are.
        if(bannerAd != null && destroy){
            bannerAd.destroy();
            bannerAd = null;
            bannerState = AdvertState.NONE;

            advertAdapterState = AdvertAdapterState.NONE;
        }
    }

    @Override
    public boolean isSupportMultipleInstance() {
        return false;
    }
}
