package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for MAX's native ad loader. Once the SDK is initialised, an ad unit id of MAX's form
 * (16 hexadecimal digits) loads a native ad view; any other fails with code 204 (no fill), and a
 * load before init with -5601. The listener hears on the main looper.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private String placement;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AppLovinSdk.getInstance(context).isInitialized()) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(-5601, "The SDK is not initialized"));
            } else if (adUnitId == null || !adUnitId.matches("[0-9a-f]{16}")) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
            } else {
                MaxAd ad = new MaxAd(adUnitId);
                MaxNativeAdView view = new MaxNativeAdView(context);
                view.setText("AppLovin native ad" + (placement == null ? "" : " (" + placement + ")"));
                view.setOnClickListener(v -> listener.onNativeAdClicked(ad));
                listener.onNativeAdLoaded(view, ad);
            }
        });
    }

    public void destroy(MaxAd ad) {
    }
}
