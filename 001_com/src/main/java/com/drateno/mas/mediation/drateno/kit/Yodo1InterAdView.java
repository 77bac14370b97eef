/*
 * A full-screen kit view fixed to the interstitial format, adding nothing to the base view.
 */
package com.drateno.mas.mediation.drateno.kit;

import android.app.Activity;

/**
 * The house network's interstitial ad.
 */
public class Yodo1InterAdView extends Yodo1AdsView {
    public Yodo1InterAdView(Activity activity) {
        super(activity, "interstitial", true);
    }
}
