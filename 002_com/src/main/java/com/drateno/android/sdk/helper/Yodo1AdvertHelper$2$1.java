/*
 * Turns integer events from one channel's interstitial into AdEvent values for the caller held by
 * the enclosing Yodo1AdvertHelper$2, with per-channel click, display and failed analytics. A
 * close, or an error with code 2, asks the same adapter to reload its interstitial.
 */
package com.drateno.android.sdk.helper;

import com.drateno.advert.interstitial.Yodo1InterstitialCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

class Yodo1AdvertHelper$2$1
        implements Yodo1InterstitialCallback
{

    Yodo1AdvertHelper$2$1( Yodo1AdvertHelper$2 outer )
    {
        Yodo1AdvertHelper2 = outer;
    }

    final Yodo1AdvertHelper$2 Yodo1AdvertHelper2;

    @Override
    public void onEvent( int type, String advertCode )
    {
        // Types other than 0, 2 and 4 stay ERROR and are dropped rather than forwarded.
        AdEvent event = AdEvent.ERROR;
        switch ( type )
        {
            case 0:
                event = AdEvent.CLOSE;
                break;
            case 2:
                event = AdEvent.CLICK;
                Yodo1Analytics.eventAnalytics( "Interstitial_Show_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper2.helper, "From_" + advertCode, "click" ) );
                break;
            case 4:
                // On each display, the current time in milliseconds goes to _access$402 before the
                // caller hears of the display.
                Yodo1AdvertHelper._access$402( Yodo1AdvertHelper2.helper, System.currentTimeMillis() );
                event = AdEvent.DISPLAY;
                Yodo1Analytics.eventAnalytics( "Interstitial_Show_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper2.helper, "From_" + advertCode, "display" ) );
                break;
        }
        if ( ( Yodo1AdvertHelper2.callback != null ) && ( event != AdEvent.ERROR ) )
        {
            Yodo1AdvertHelper2.callback.onEvent( event, advertCode );
        }
        if ( event == AdEvent.CLOSE )
        {
            Yodo1AdvertHelper2.adapter.reloadInterstitialAdvert( Yodo1AdvertHelper2.activity );
        }
    }

    @Override
    public void onAdError( int code, String msg, String advertCode )
    {
        YLog.w( "Yodo1AdvertHelper, " + advertCode + "的插屏广告展示失败, 错误原因可能为: " + msg );
        Yodo1Analytics.eventAnalytics( "Interstitial_Show_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper2.helper, "From_" + advertCode, "failed" ) );
        if ( Yodo1AdvertHelper2.callback != null )
        {
            Yodo1AdvertHelper2.callback.onAdError( AdError.getEntry( code, msg ), advertCode );
        }
        // Other error codes are passed on to the caller without a reload.
        if ( code == 2 )
        {
            Yodo1AdvertHelper2.adapter.reloadInterstitialAdvert( Yodo1AdvertHelper2.activity );
        }
    }
}
