/*
 * Turns integer events from one channel's in-app-purchase interstitial into AdEvent values for the
 * caller held by the enclosing Yodo1AdvertHelper$10. It records per-channel analytics tagged
 * "From_" plus the channel code. It asks the same adapter to reload after a close, or after an
 * error whose code is 2.
 */
package com.drateno.android.sdk.helper;

import com.drateno.advert.interstitial.Yodo1IapInterstitialCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

class Yodo1AdvertHelper$10$1
        implements Yodo1IapInterstitialCallback
{

    Yodo1AdvertHelper$10$1( Yodo1AdvertHelper$10 outer )
    {
        Yodo1AdvertHelper10 = outer;
    }

    final Yodo1AdvertHelper$10 Yodo1AdvertHelper10;

    @Override
    public void onEvent( int type, String advertCode )
    {
        // Types other than 0, 2, 4, 5 and 6 keep ERROR, so they are neither forwarded nor followed
        // by a reload.
        AdEvent event = AdEvent.ERROR;
        switch ( type )
        {
            case 0:
                event = AdEvent.CLOSE;
                break;
            case 2:
                event = AdEvent.CLICK;
                Yodo1Analytics.eventAnalytics( "Iap_Interstitial_Show_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper10.helper, "From_" + advertCode, "click" ) );
                break;
            case 4:
                event = AdEvent.DISPLAY;
                Yodo1Analytics.eventAnalytics( "Iap_Interstitial_Show_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper10.helper, "From_" + advertCode, "display" ) );
                break;
            // Types 5 and 6 both reach the caller as PURCHASE; only the analytics result, success
            // or failed, tells them apart.
            case 5:
                event = AdEvent.PURCHASE;
                Yodo1Analytics.eventAnalytics( "Iap_Interstitial_Buy_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper10.helper, "From_" + advertCode, "success" ) );
                break;
            case 6:
                event = AdEvent.PURCHASE;
                Yodo1Analytics.eventAnalytics( "Iap_Interstitial_Buy_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper10.helper, "From_" + advertCode, "failed" ) );
                break;
        }
        if ( ( Yodo1AdvertHelper10.callback != null ) && ( event != AdEvent.ERROR ) )
        {
            Yodo1AdvertHelper10.callback.onEvent( event, advertCode );
        }
        // The reload is requested only after the caller has been told of the close.
        if ( event == AdEvent.CLOSE )
        {
            Yodo1AdvertHelper10.adapter.reloadIapInterstitialAdvert( Yodo1AdvertHelper10.activity );
        }
    }

    @Override
    public void onAdError( int code, String msg, String advertCode )
    {
        YLog.w( "Yodo1AdvertHelper, " + advertCode + "的插屏广告展示失败, 错误原因可能为: " + msg );
        Yodo1Analytics.eventAnalytics( "Iap_Interstitial_Show_Result_Channel", Yodo1AdvertHelper._access$000( Yodo1AdvertHelper10.helper, "From_" + advertCode, "failed" ) );
        if ( Yodo1AdvertHelper10.callback != null )
        {
            // AdError.getEntry builds the AdError the caller receives from the channel's integer
            // code and message.
            Yodo1AdvertHelper10.callback.onAdError( AdError.getEntry( code, msg ), advertCode );
        }
        // Only error code 2 triggers a reload here; for other codes the adapter is left as it is.
        if ( code == 2 )
        {
            Yodo1AdvertHelper10.adapter.reloadIapInterstitialAdvert( Yodo1AdvertHelper10.activity );
        }
    }
}
