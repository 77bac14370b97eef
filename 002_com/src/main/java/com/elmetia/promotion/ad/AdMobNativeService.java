/*
 * Loads AdMob native ads for promotion units and binds the texts of each loaded ad into views that
 * AdViewFactory builds. createPromoteUnit makes an empty Unit. loadPromoteUnit builds an AdLoader
 * for that unit's id; when the ad arrives it calls Unit.show and then reports success, so the
 * views exist before the listener runs. A Unit keeps its NativeAd, so the ad can later be copied
 * into another unit or destroyed.
 */
package com.elmetia.promotion.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drateno.sdk.kit.YLog;
import com.elmetia.promotion.KTPromoteService;
import com.elmetia.promotion.KTPromoteUnit;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The "AdMobNative" service: its units load an AdMob native ad for their unit id and show it in
 * the views AdViewFactory makes for the position's layout, as an app-install ad (mode 1) when the
 * ad names a store, else as a content ad (mode 2).
 */
public class AdMobNativeService implements KTPromoteService {
    public static final String NAME = "AdMobNative";

    @Override
    public String serviceName() {
        return NAME;
    }

    @Override
    public KTPromoteUnit createPromoteUnit(Context context, int adIndex, int layoutHeight, String unitId) {
        // adIndex, layoutHeight and unitId are not used here; the unit's id is read later through
        // getUnitId().
        return new Unit(context);
    }

    @Override
    public void loadPromoteUnit(KTPromoteUnit unit, final Listener listener) {
        final Unit adUnit = (Unit) unit;
        // The loaded ad is shown first and success reported after it; a load error only logs and
        // reports failure, leaving the unit without an ad.
        new AdLoader.Builder(adUnit.context, unit.getUnitId()).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                adUnit.show(ad);
                listener.onLoadPromoterSuccess(adUnit);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                YLog.d("Promotion", "AdMob native ad not loaded: " + error);
                listener.onLoadPromoterFailed(adUnit);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /** A unit showing one native ad. */
    public static class Unit extends KTPromoteUnit {
        private final Context context;
        private NativeAd ad;
        private View[] views;

        Unit(Context context) {
            this.context = context;
        }

        void show(NativeAd ad) {
            this.ad = ad;
            // An ad that names a store (getStore() non-null) is shown in the install layout, mode
            // 1; for example, a null store gives mode 2, the content layout.
            int mode = ad.getStore() != null ? 1 : 2;
            // The factory receives the position's layout code and the URIs of the icon and the
            // first image as strings; the last argument is null.
            views = AdViewFactory.getInstance().createViews(context, mode, getPosition().configuration.layoutCode,
                    ad.getIcon().getUri().toString(), ad.getImages().get(0).getUri().toString(), null);
            // When the factory makes no views for this layout, the ad is still kept, so
            // cloneDataTo and destroy still work on it.
            if (views == null) {
                return;
            }
            // Slots are fixed by index: 1 headline, 3 body, 4 call to action, 6 price for install
            // ads or advertiser for content ads, and 7 the store for install ads only.
            text(1, ad.getHeadline());
            text(3, ad.getBody());
            text(4, ad.getCallToAction());
            text(6, mode == 1 ? ad.getPrice() : ad.getAdvertiser());
            if (mode == 1) {
                text(7, ad.getStore());
            }
        }

        private void text(int slot, String text) {
            // A slot that holds something other than a TextView is left as the factory made it.
            if (views[slot] instanceof TextView) {
                ((TextView) views[slot]).setText(text);
            }
        }

        /** The ad's views by slot (KTPromoteUIProvider), null until it loaded. */
        public View[] getViews() {
            return views;
        }

        @Override
        public boolean cloneDataTo(KTPromoteUnit dst) {
            // Without a loaded ad there is nothing to copy; otherwise the same NativeAd is shown
            // again in dst, which must be a Unit.
            if (ad == null) {
                return false;
            }
            ((Unit) dst).show(ad);
            return true;
        }

        @Override
        public void destroy() {
            if (ad != null) {
                ad.destroy();
            }
            // Cleared even when no ad was loaded, so afterwards getViews() returns null and
            // cloneDataTo returns false.
            ad = null;
            views = null;
        }

        @Override
        public String toString() {
            return NAME + " unit " + getUnitId() + ": " + (ad == null ? "empty" : ad.getHeadline());
        }
    }
}
