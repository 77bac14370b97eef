package com.drateno.advert.interstitial;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

/**
 * The adapter of an interstitial that offers a purchase.
 */
public abstract class AdIapInterstitialAdapterBase extends AdapterAdvertBase {

    public abstract void reloadIapInterstitialAdvert(Activity activity);

    public abstract void showIapIntersititalAdvert(Activity activity, Yodo1IapInterstitialCallback callback);
}
