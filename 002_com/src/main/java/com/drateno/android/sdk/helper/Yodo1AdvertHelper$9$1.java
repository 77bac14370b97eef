/*
 * Turns integer events from one channel's splash into AdEvent values for the caller held by
 * Yodo1AdvertHelper$9, with per-channel click and display analytics. Unlike the other show
 * listeners, it never reloads the adapter and records no failed analytics.
 */
package com.drateno.android.sdk.helper;

import com.drateno.advert.splash.Yodo1SplashCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

class Yodo1AdvertHelper$9$1
        implements Yodo1SplashCallback
{

    Yodo1AdvertHelper$9$1( Yodo1AdvertHelper$9 outer )
    {
        Yodo1AdvertHelper9 = outer;
    }

    final Yodo1AdvertHelper$9 Yodo1AdvertHelper9;

    @Override
    public void onEvent( int type, String advertCode )
    {
        // Types other than 0, 2 and 4 stay ERROR and are dropped.
        AdEvent event = AdEvent.ERROR;
        switch ( type )
        {
            case 0:
                event = AdEvent.CLOSE;
                break;
            case 2:
                event = AdEvent.CLICK;
                Yodo1Analytics.eventAnalytics( "Splash_Show_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper9.helper, "From_" + advertCode, "click" ) );
                break;
            case 4:
                event = AdEvent.DISPLAY;
                Yodo1Analytics.eventAnalytics( "Splash_Show_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper9.helper, "From_" + advertCode, "display" ) );
                break;
        }
        if ( ( Yodo1AdvertHelper9.callback != null ) && ( event != AdEvent.ERROR ) )
        {
            Yodo1AdvertHelper9.callback.onEvent( event, advertCode );
        }
    }

    @Override
    public void onAdError( int code, String msg, String advertCode )
    {
        YLog.e( "Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入" );
        if ( Yodo1AdvertHelper9.callback != null )
        {
            // The integer code is not passed on: the caller gets an ERROR-type AdError whose
            // message is the channel code followed directly by msg, with no separator.
            Yodo1AdvertHelper9.callback.onAdError( new AdError( AdError.ErrorType.ERROR, advertCode + msg ), advertCode );
        }
    }
}
