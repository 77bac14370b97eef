/*
 * Runnable that shows an interstitial on one adapter. It holds the helper, adapter, activity and
 * caller callback as final fields that the Yodo1AdvertHelper$2$1 listener it creates reads when
 * forwarding events and reloading.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.android.sdk.callback.Yodo1AdvertCallback;

class Yodo1AdvertHelper$2
        implements Runnable
{

    Yodo1AdvertHelper$2( Yodo1AdvertHelper yodo1advertHelper, AdInterstitialAdapterBase adapter, Activity activity, Yodo1AdvertCallback yodo1AdvertCallback )
    {
        helper = yodo1advertHelper;
        this.adapter = adapter;
        this.activity = activity;
        callback = yodo1AdvertCallback;
    }

    final Yodo1AdvertHelper helper;
    final AdInterstitialAdapterBase adapter;
    final Activity activity;
    final Yodo1AdvertCallback callback;

    @Override
    public void run()
    {
        adapter.showIntersititalAdvert( activity, new Yodo1AdvertHelper$2$1( this ) );
    }

}
