/*
 * Runnable that shows a banner on one adapter. It captures the helper, adapter, activity and
 * caller callback as final fields, which the Yodo1AdvertHelper$7$1 listener it creates reads when
 * reporting events and reloading.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.advert.banner.AdBannerAdapterBase;
import com.drateno.android.sdk.callback.Yodo1AdvertCallback;

class Yodo1AdvertHelper$7
        implements Runnable
{

    Yodo1AdvertHelper$7( Yodo1AdvertHelper yodo1advertHelper, AdBannerAdapterBase adapter, Activity activity, Yodo1AdvertCallback yodo1AdvertCallback )
    {
        helper = yodo1advertHelper;
        this.adapter = adapter;
        this.activity = activity;
        callback = yodo1AdvertCallback;
    }

    final Yodo1AdvertHelper helper;
    final AdBannerAdapterBase adapter;
    final Activity activity;
    final Yodo1AdvertCallback callback;

    @Override
    public void run()
    {
        adapter.showBannerAdvert( activity, new Yodo1AdvertHelper$7$1( this ) );
    }

}
