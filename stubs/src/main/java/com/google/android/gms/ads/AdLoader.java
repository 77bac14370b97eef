package com.google.android.gms.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import stubs.server.LocalServer;

/**
 * Stand-in for Google Mobile Ads' native ad loader (AdMob), which this project cannot have. A
 * unit id of AdMob's form (ca-app-pub-...) loads, on the main thread, a plain native ad whose
 * icon and image the local server serves: by turns an app-install ad (store and price) and a
 * content ad (advertiser). Any other id fails with code 1, as AdMob's invalid request does.
 */
public class AdLoader {
    private static int loads;
    private final String unitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.unitId = builder.unitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || !unitId.startsWith("ca-app-pub-")) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id " + unitId));
                }
                return;
            }
            int n = ++loads;
            String images = "http://127.0.0.1:" + LocalServer.PORT + "/community/image/";
            boolean install = n % 2 == 1;
            NativeAd ad = new NativeAd("Stand-in ad " + n, "A native ad of unit " + unitId, install ? "Install" : "Open",
                    Uri.parse(images + "icon.png"), Uri.parse(images + "image.png"),
                    install ? null : "Advertiser " + n, install ? "Free" : null, install ? "Google Play" : null);
            if (nativeListener != null) {
                nativeListener.onNativeAdLoaded(ad);
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final String unitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
