package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;

import com.unity3d.ads.UnityAds;

import stubs.ads.BannerBox;
import stubs.ads.StandInAd;

/**
 * Stand-in for Unity Ads' banner view (see com.unity3d.ads.UnityAds): a dark grey box for a
 * placement that loads as full-screen placements do (NO_FILL otherwise).
 */
public class BannerView extends BannerBox {
    private final String placementId;
    private IListener listener;

    /**
     * The size is ignored here, while Unity Ads sizes the banner from it.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAd.post(() -> {
            // With no listener set, nothing is loaded or drawn, unlike Unity Ads, which loads the
            // banner anyway.
            if (listener == null) {
                return;
            }
            if (UnityAds.isInitialized() && StandInAd.matches(placementId, "\\w+")) {
                IListener loaded = listener;
                fill(Color.rgb(0x37, 0x47, 0x4F), "Unity Ads banner " + placementId, () -> loaded.onBannerClick(this), null);
                loaded.onBannerLoaded(this);
            } else {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("no fill for placement " + placementId, BannerErrorInfo.BannerErrorCode.NO_FILL));
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    /**
     * A listener that does nothing; the game overrides what it needs.
     */
    public static class Listener implements IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }
}
