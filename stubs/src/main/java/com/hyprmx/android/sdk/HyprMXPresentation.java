package com.hyprmx.android.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;
import com.hyprmx.android.sdk.utility.OfferHolder;

import stubs.ads.AdScreen;

/**
 * Stand-in for HyprMX's presentation of its video offers: prepare finds one offer for a
 * distributor and property HyprMXHelper names (error 401 before HyprMXHelper, none for empty ids);
 * show plays it (stubs.ads.AdScreen) and tells when it starts, is watched through and closes.
 * Every callback comes on the main looper.
 */
public class HyprMXPresentation {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface OfferListener {
        void onOfferStarted();

        void onOfferCompleted();

        void onOfferClosed();
    }

    public void prepare(final OfferHolder.OnOffersAvailableResponseReceivedListener listener) {
        final HyprMXHelper helper = HyprMXHelper.getInstance();
        MAIN.post(() -> {
            if (helper == null) {
                listener.onError(401);
            } else if (TextUtils.isEmpty(helper.distributorId) || TextUtils.isEmpty(helper.propertyId)) {
                listener.onNoOffersAvailable(new OffersAvailableResponse(0));
            } else {
                listener.onOffersAvailable(new OffersAvailableResponse(1));
            }
        });
    }

    public void show(Activity activity, final OfferListener listener) {
        AdScreen.show(activity, "HyprMX", "HyprMX offer for " + HyprMXHelper.getInstance().userId, new AdScreen.Events() {
            @Override
            public void shown() {
                listener.onOfferStarted();
            }

            @Override
            public void completed() {
                listener.onOfferCompleted();
            }

            @Override
            public void closed(boolean complete) {
                listener.onOfferClosed();
            }
        });
    }
}
