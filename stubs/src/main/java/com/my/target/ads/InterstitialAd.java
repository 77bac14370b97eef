package com.my.target.ads;

import android.content.Context;

import stubs.ads.StandInAd;

/**
 * Stand-in for myTarget's interstitial (see com.my.target.common.MyTargetManager).
 */
public class InterstitialAd {
    private final StandInAd ad = new StandInAd();
    private final int slotId;
    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        ad.load(() -> slotId > 0, () -> listener.onLoad(this), () -> listener.onNoAd("No ad", this));
    }

    public void show() {
        ad.show(() -> listener.onDisplay(this), () -> listener.onClick(this), () -> listener.onVideoCompleted(this), () -> listener.onDismiss(this));
    }

    /**
     * An empty body in this stub, unlike myTarget, where dismiss closes an interstitial that is on
     * screen.
     */
    public void dismiss() {
    }

    public void destroy() {
    }

    public String getAdSource() {
        return "myTarget";
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }
}
