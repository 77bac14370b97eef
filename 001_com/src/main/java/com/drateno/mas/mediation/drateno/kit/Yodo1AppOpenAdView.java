/*
 * A full-screen kit view fixed to the app_open format, with no behaviour of its own.
 */
package com.drateno.mas.mediation.drateno.kit;

import android.app.Activity;

/**
 * The house network's app-open ad.
 */
public class Yodo1AppOpenAdView extends Yodo1AdsView {
    public Yodo1AppOpenAdView(Activity activity) {
        super(activity, "app_open", true);
    }
}
