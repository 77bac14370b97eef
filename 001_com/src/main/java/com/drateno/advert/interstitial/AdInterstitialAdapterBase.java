/*
 * Declares the two operations an interstitial network must implement: reloading the ad, and
 * showing it with a callback for its events.
 */
package com.drateno.advert.interstitial;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

/**
 * An interstitial network's adapter.
 */
public abstract class AdInterstitialAdapterBase extends AdapterAdvertBase {

    public abstract void reloadInterstitialAdvert(Activity activity);

    public abstract void showIntersititalAdvert(Activity activity, Yodo1InterstitialCallback callback);
}
