/*
 * Loads one native ad into the house kit view and hands that view to the holder. loadNativeAd
 * returns at once unless native ads are configured. Otherwise it marks the state LOADING, builds a
 * new inline kit view, and registers a callback. That callback fills the view when the creative
 * arrives and then reports the load. A no-fill resets the state to NONE and reports an error.
 * getNativeAdView returns that same view, and destroyNative detaches it and drops it.
 */
package com.drateno.mas.mediation.drateno;

import android.app.Activity;
import android.view.View;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.drateno.kit.Yodo1AdsView;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;

import java.util.List;

/**
 * The house network's native ad: a kit view, filled in when it loads, for the holder to place.
 */
public class Yodo1MasYodo1NativeAdapter extends Yodo1MasNativeAdapterBase {

    /**
     * Each loadNativeAd creates this anew. It is null before the first load and after
     * destroyNative, and getNativeAdView then returns null too.
     */
    private Yodo1AdsView nativeAd;
    private Activity activity;

    public Yodo1MasYodo1NativeAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    @Override
    public void loadNativeAd(Activity activity) {
        if (!Yodo1MasHelper.getInstance().isAdsConfigured(Yodo1Mas.AdType.Native)) return;
        this.activity = activity;
        nativeState = Yodo1MasAdapterBase.AdvertState.LOADING;
        nativeAd = new Yodo1AdsView(activity, "native", false);
        nativeAd.setOnYodo1AdsCallback(new Yodo1AdsView.OnYodo1AdsCallBack() {
            @Override
            public void setOnAdLoadSuccessListener() {
                // The view is filled here, before callbackLoad, so the holder already gets a
                // populated view. For an inline view, showYodo1Ads only adds the title and text;
                // it does not attach the view to the activity.
                nativeAd.showYodo1Ads(Yodo1MasYodo1NativeAdapter.this.activity);
                callbackLoad();
            }

            @Override
            public void setOnAdLoadFailedListener() {
                nativeState = Yodo1MasAdapterBase.AdvertState.NONE;
                callbackError(new Yodo1MasError(-600202, TAG + ":{method: onAdLoadFailed, native: }"), "0", "no fill");
            }

            @Override
            public void setOnAdShowSuccessListener() {
            }

            @Override
            public void setOnAdCloseListener() {
            }

            @Override
            public void setOnAdClickListener() {
                callbackClick();
            }
        });
        nativeAd.loadAds(activity);
    }

    @Override
    public View getNativeAdView() {
        return nativeAd;
    }

    @Override
    public void destroyNative() {
        super.destroyNative();
        if (nativeAd != null) {
            nativeAd.removeYodo1Ads();
        }
        nativeAd = null;
    }
}
