/*
 * Declares the three operations a rewarded video network must implement: a reload that reports
 * through Yodo1VideoReloadCallback, a show with its own callback, and a loaded check.
 */
package com.drateno.advert.video;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

/**
 * A rewarded video network's adapter.
 */
public abstract class AdVideoAdapterBase extends AdapterAdvertBase {

    public abstract void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback callback);

    public abstract void showVideoAdvert(Activity activity, Yodo1VideoCallback callback);

    public abstract boolean videoAdvertIsLoaded(Activity activity);
}
