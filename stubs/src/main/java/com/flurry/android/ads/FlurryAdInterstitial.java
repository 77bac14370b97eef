package com.flurry.android.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.flurry.android.FlurryAgent;

import stubs.ads.AdScreen;

/**
 * Stand-in for Flurry's full-screen ad of an ad space: a fetch fills it once Flurry's session has
 * started and the ad space is named (else error 2 or 4); it shows once (stubs.ads.AdScreen), and a
 * destroyed ad reports nothing. Every callback comes on the main looper.
 */
public class FlurryAdInterstitial {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adSpace;
    private FlurryAdInterstitialListener listener;
    private boolean ready;
    private boolean destroyed;

    public FlurryAdInterstitial(Context context, String adSpace) {
        this.context = context;
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }

    public String getAdSpace() {
        return adSpace;
    }

    private void report(Runnable event) {
        MAIN.post(() -> {
            if (!destroyed && listener != null) {
                event.run();
            }
        });
    }

    /**
     * Fills whenever the session is active and the ad space is named, with no network request,
     * while Flurry asks its servers and can fail to fill.
     */
    public void fetchAd() {
        report(() -> {
            if (!FlurryAgent.isSessionActive()) {
                listener.onError(this, FlurryAdErrorType.FETCH, 2);
            } else if (adSpace == null || adSpace.isEmpty()) {
                listener.onError(this, FlurryAdErrorType.FETCH, 4);
            } else {
                ready = true;
                listener.onFetched(this);
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void displayAd() {
        if (!isReady() || !(context instanceof Activity)) {
            report(() -> listener.onError(this, FlurryAdErrorType.RENDER, isReady() ? 3 : 17));
            return;
        }
        ready = false;
        AdScreen.show((Activity) context, "Flurry", "Flurry ad space " + adSpace, new AdScreen.Events() {
            @Override
            public void shown() {
                report(() -> {
                    listener.onRendered(FlurryAdInterstitial.this);
                    listener.onDisplay(FlurryAdInterstitial.this);
                });
            }

            @Override
            public void clicked() {
                report(() -> listener.onClicked(FlurryAdInterstitial.this));
            }

            @Override
            public void completed() {
                report(() -> listener.onVideoCompleted(FlurryAdInterstitial.this));
            }

            @Override
            public void closed(boolean complete) {
                report(() -> listener.onClose(FlurryAdInterstitial.this));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
