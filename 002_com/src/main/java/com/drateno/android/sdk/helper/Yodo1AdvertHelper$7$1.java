/*
 * Turns integer events from one channel's banner into AdEvent values for the caller held by
 * Yodo1AdvertHelper$7, logging per-channel click, display and failed analytics. It asks the same
 * adapter to reload its banner after a close, or after an error with code 2.
 */
package com.drateno.android.sdk.helper;

import com.drateno.advert.banner.Yodo1BannerCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

class Yodo1AdvertHelper$7$1
        implements Yodo1BannerCallback
{

    Yodo1AdvertHelper$7$1( Yodo1AdvertHelper$7 outer )
    {
        Yodo1AdvertHelper7 = outer;
    }

    final Yodo1AdvertHelper$7 Yodo1AdvertHelper7;

    @Override
    public void onEvent( int type, String advertCode )
    {
        // Types other than 0, 2 and 4 stay ERROR.
        AdEvent event = AdEvent.ERROR;
        switch ( type )
        {
            case 0:
                event = AdEvent.CLOSE;
                break;
            case 2:
                event = AdEvent.CLICK;
                Yodo1Analytics.eventAnalytics( "Banner_Show_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper7.helper, "From_" + advertCode, "click" ) );
                break;
            case 4:
                event = AdEvent.DISPLAY;
                Yodo1Analytics.eventAnalytics( "Banner_Show_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper7.helper, "From_" + advertCode, "display" ) );
                break;
        }
        // Unlike the interstitial, video and splash listeners, this one forwards ERROR events to
        // the caller as well.
        if ( Yodo1AdvertHelper7.callback != null )
        {
            Yodo1AdvertHelper7.callback.onEvent( event, advertCode );
        }
        if ( event == AdEvent.CLOSE )
        {
            Yodo1AdvertHelper7.adapter.reloadBannerAdvert( Yodo1AdvertHelper7.activity );
        }
    }

    @Override
    public void onAdError( int code, String msg, String advertCode )
    {
        YLog.w( "Yodo1AdvertHelper, " + advertCode + "的Banner广告展示失败, 错误原因可能为: " + msg );
        Yodo1Analytics.eventAnalytics( "Banner_Show_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper7.helper, "From_" + advertCode, "failed" ) );
        if ( Yodo1AdvertHelper7.callback != null )
        {
            Yodo1AdvertHelper7.callback.onAdError( AdError.getEntry( code, msg ), advertCode );
        }
        // Other error codes leave the banner without a reload.
        if ( code == 2 )
        {
            Yodo1AdvertHelper7.adapter.reloadBannerAdvert( Yodo1AdvertHelper7.activity );
        }
    }
}
