/*
 * Declares the three operations a banner network must implement: showing with a callback that
 * hears its events, reloading, and removing with a callback.
 */
package com.drateno.advert.banner;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

/**
 * A banner network's adapter.
 */
public abstract class AdBannerAdapterBase extends AdapterAdvertBase {

    public abstract void showBannerAdvert(Activity activity, Yodo1BannerCallback callback);

    public abstract void reloadBannerAdvert(Activity activity);

    public abstract void removeBannerAdvert(Activity activity, Yodo1BannerCallback callback);
}
