package com.google.android.gms.ads.nativead;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Mobile Ads' native ad (AdMob): its texts and images, as AdLoader's
 * stand-in made them.
 */
public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final Image image;
    private final String advertiser;
    private final String price;
    private final String store;

    public NativeAd(String headline, String body, String callToAction, Uri icon, Uri image, String advertiser, String price, String store) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = new Image(icon);
        this.image = new Image(image);
        this.advertiser = advertiser;
        this.price = price;
        this.store = store;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static class Image {
        private final Uri uri;

        Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        // Always one element here, even when the image Uri is null; the SDK's list holds the ad's
        // actual images.
        return Collections.singletonList(image);
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    /**
     * Does nothing here; the SDK's destroy frees the ad's resources.
     */
    public void destroy() {
    }
}
