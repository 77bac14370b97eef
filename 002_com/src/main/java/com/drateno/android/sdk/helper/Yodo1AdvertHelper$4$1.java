/*
 * Turns integer events from one channel's video into AdEvent values for the caller held by
 * Yodo1AdvertHelper$4, logging per-channel click, finish and failed analytics. Unlike the
 * interstitial and banner listeners, it reloads through helper.reloadVideoAdvert with the same
 * adapter and activity. It reloads after every error as well as after a CLOSE or FINISH.
 */
package com.drateno.android.sdk.helper;

import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

class Yodo1AdvertHelper$4$1
        implements Yodo1VideoCallback
{

    Yodo1AdvertHelper$4$1( Yodo1AdvertHelper$4 outer )
    {
        Yodo1AdvertHelper4 = outer;
    }

    final Yodo1AdvertHelper$4 Yodo1AdvertHelper4;

    @Override
    public void onEvent( int type, String advertCode )
    {
        // Types other than 0, 2, 4 and 5 stay ERROR, are not forwarded and cause no reload.
        AdEvent event = AdEvent.ERROR;
        switch ( type )
        {
            case 0:
                event = AdEvent.CLOSE;
                break;
            case 2:
                event = AdEvent.CLICK;
                Yodo1Analytics.eventAnalytics( "RewardView_Play_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper4.helper, "From_" + advertCode, "click" ) );
                break;
            // DISPLAY is forwarded without any per-channel analytics.
            case 4:
                event = AdEvent.DISPLAY;
                break;
            case 5:
                event = AdEvent.FINISH;
                Yodo1Analytics.eventAnalytics( "RewardView_Play_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper4.helper, "From_" + advertCode, "finish" ) );
                break;
        }
        if ( ( Yodo1AdvertHelper4.callback != null ) && ( event != AdEvent.ERROR ) )
        {
            Yodo1AdvertHelper4.callback.onEvent( event, advertCode );
        }
        // A FINISH followed by a CLOSE leads to two reload calls, one for each event.
        if ( ( event == AdEvent.CLOSE ) || ( event == AdEvent.FINISH ) )
        {
            Yodo1AdvertHelper4.helper.reloadVideoAdvert( Yodo1AdvertHelper4.adapter, Yodo1AdvertHelper4.activity );
        }
    }

    @Override
    public void onAdError( int code, String msg, String advertCode )
    {
        YLog.w( "Yodo1AdvertHelper, " + advertCode + "的视频广告展示失败, 错误原因可能为: " + msg );
        Yodo1Analytics.eventAnalytics( "RewardView_Play_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper4.helper, "From_" + advertCode, "failed" ) );
        if ( Yodo1AdvertHelper4.callback != null )
        {
            Yodo1AdvertHelper4.callback.onAdError( AdError.getEntry( code, msg ), advertCode );
        }
        // The reload runs whatever the error code, after the caller has been told.
        Yodo1AdvertHelper4.helper.reloadVideoAdvert( Yodo1AdvertHelper4.adapter, Yodo1AdvertHelper4.activity );
    }
}
