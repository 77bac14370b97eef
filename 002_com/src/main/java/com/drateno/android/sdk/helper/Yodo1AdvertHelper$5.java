/*
 * Reload listener that only records analytics and logs. onReload marks a per-channel request call,
 * and onResult marks whether that channel's request succeeded or failed.
 */
package com.drateno.android.sdk.helper;

import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

class Yodo1AdvertHelper$5
        implements Yodo1VideoReloadCallback
{

    Yodo1AdvertHelper$5( Yodo1AdvertHelper yodo1advertHelper )
    {
        helper = yodo1advertHelper;
    }

    final Yodo1AdvertHelper helper;

    @Override
    public void onReload( int type, String advertCode )
    {
        Yodo1Analytics.eventAnalytics( "RewardView_Request_Call_Channel", Yodo1AdvertHelper._access$000( helper, "From_" + advertCode, "call" ) );
        YLog.d( "Yodo1AdvertHelper, 开始预加载" );
    }

    @Override
    public void onResult( int type, String advertCode )
    {
        // Type 1 counts as a loaded advert and type 2 as a failed load; any other type is ignored
        // without a log or analytics.
        switch ( type )
        {
            case 1:
                YLog.d( "Yodo1AdvertHelper, 预加载完成" );
                Yodo1Analytics.eventAnalytics( "RewardView_Request_Result_Channel", Yodo1AdvertHelper._access$000( helper, "From_" + advertCode, "success" ) );
                break;
            case 2:
                YLog.d( "Yodo1AdvertHelper, 预加载失败" );
                Yodo1Analytics.eventAnalytics( "RewardView_Request_Result_Channel", Yodo1AdvertHelper._access$000( helper, "From_" + advertCode, "failed" ) );
                break;
            default:
                break;
        }
    }
}
