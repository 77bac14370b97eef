/*
 * Loads AppLovin MAX native ads. loadNativeAd builds a MaxNativeAdLoader for the current unit id
 * and remembers the activity, and loadNextNativeAd reuses that activity to build a loader for the
 * next id. The shared listener stores the loaded view and ad and reports load, error and click to
 * the base class. destroyNative releases the ad through the loader that produced it.
 */
package com.drateno.mas.mediation.applovin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdId;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdvertState;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;

import java.util.List;

/**
 * Applovin native
 */
public class Yodo1MasAppLovinNativeAdapter extends Yodo1MasNativeAdapterBase {

    private MaxNativeAdView adView;
    private Activity activity;
    private MaxNativeAdLoader loader;
    private MaxAd ad;

    public Yodo1MasAppLovinNativeAdapter(List<AdId> list) {
        super(list);
    }

    @Override
    public View getNativeAdView() {
        return adView;
    }

    @Override
    public void loadNativeAd(Activity activity) {
        super.loadNativeAd(activity);

        String unitId = getAdUniId(false);
        if(TextUtils.isEmpty(unitId)){
            return;
        }
        nativeState = AdvertState.LOADING;
        // Stored only after a non-empty unit id is found; until then loadNextNativeAd returns
        // without doing anything.
        this.activity = activity;
        loader = new MaxNativeAdLoader(unitId,activity);
        loader.setNativeAdListener(listener);
        loader.setPlacement(nativePlacement);
        loader.loadAd();
    }
    
    @Override
    public void loadNextNativeAd() {
        super.loadNextNativeAd();

        if(activity == null) return;

        String adId = getAdUniId(true);
        // Skips building a new loader when the existing one already targets that unit id, so no
        // duplicate request is started.
        if(loader != null && loader.getAdUnitId().equals(adId)) return;

        nativeState = AdvertState.LOADING;
        loader = new MaxNativeAdLoader(adId,activity);
        loader.setNativeAdListener(listener);
        loader.setPlacement(nativePlacement);
        loader.loadAd();
    }

    private final MaxNativeAdListener listener = new MaxNativeAdListener() {
        @Override
        public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
            adView = nativeAdView;
            Yodo1MasAppLovinNativeAdapter.this.ad = ad;

            callbackLoad();
        }

        @Override
        public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
            // The MAX error object is dropped, and the failing unit id becomes the error message.
            Yodo1MasError masError = new Yodo1MasError(-600202,adUnitId);
            callbackError(masError);
        }

        @Override
        public void onNativeAdClicked(MaxAd ad) {
            callbackClick();
        }
    };

    @Override
    public void destroyNative() {
        super.destroyNative();
        if(loader != null && ad != null){
            loader.destroy(ad);
        }
        // The loader is cleared even when no ad was loaded, so a later loadNextNativeAd cannot be
        // skipped by the same-unit check.
        loader = null;
    }
}
