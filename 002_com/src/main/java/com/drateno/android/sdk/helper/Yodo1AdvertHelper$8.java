/*
 * Banner listener that records a From_All close result when an event of type 0 arrives; it ignores
 * other types and all errors.
 */
package com.drateno.android.sdk.helper;

import com.drateno.advert.banner.Yodo1BannerCallback;
import com.drateno.android.sdk.open.Yodo1Analytics;

class Yodo1AdvertHelper$8
        implements Yodo1BannerCallback
{

    Yodo1AdvertHelper$8( Yodo1AdvertHelper yodo1advertHelper )
    {
        helper = yodo1advertHelper;
    }

    final Yodo1AdvertHelper helper;

    @Override
    public void onEvent( int type, String advertCode )
    {
        if( type == 0 )
        {
            Yodo1Analytics.eventAnalytics( "Banner_Close_Result", Yodo1AdvertHelper._access$000( helper, "From_All", "finish" ) );
        }
    }

    /**
     * Errors produce no analytics, log or callback.
     */
    @Override
    public void onAdError( int code, String msg, String advertCode )
    {
    }
}
