package com.drateno.advert.splash;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

/**
 * A splash (app open) network's adapter.
 */
public abstract class AdSplashAdapterBase extends AdapterAdvertBase {

    public abstract void showSplashAdvert(Activity activity, Yodo1SplashCallback callback);
}
