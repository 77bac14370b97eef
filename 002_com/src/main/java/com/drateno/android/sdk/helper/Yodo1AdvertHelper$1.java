/*
 * Wraps a caller's callback for an interstitial show that falls back across channels. Events from
 * the channel now showing pass straight to the caller. A DISPLAY first records a From_All display
 * result and calls _access$100 with the Interstitial type and that channel's code. Each error
 * moves to the next code in the list from _access$200 and starts it through _access$300, passing
 * this same object, so index persists across attempts. Only the last failure reaches the caller.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

class Yodo1AdvertHelper$1
        implements Yodo1AdvertCallback
{

    Yodo1AdvertHelper$1( Yodo1AdvertHelper yodo1advertHelper, Yodo1AdvertCallback yodo1AdvertCallback, Activity activity )
    {
        helper = yodo1advertHelper;
        yodo1Callback = yodo1AdvertCallback;
        yodo1Activity = activity;
        index = 0;
        isFinish = false;
    }

    final Yodo1AdvertHelper helper;
    final Yodo1AdvertCallback yodo1Callback;
    final Activity yodo1Activity;
    /**
     * Position in the _access$200 list of the channel being tried; it only moves forward.
     */
    private int index;
    private boolean isFinish;

    @Override
    public void onEvent( AdEvent event, String advertCode )
    {
        if ( event == AdEvent.DISPLAY )
        {
            Yodo1Analytics.eventAnalytics( "Interstitial_Show_Result", Yodo1AdvertHelper._access$000( helper, "From_All", "display" ) );
            Yodo1AdvertHelper._access$100( helper, Yodo1AdvertAdapterFactory.AdvertType.Interstitial, advertCode );
        }
        // A null caller callback is allowed; events are then only logged.
        if ( yodo1Callback != null )
        {
            yodo1Callback.onEvent( event, advertCode );
        }
        YLog.d( "Yodo1AdvertHelper, " + advertCode + "渠道插屏的回调, event = " + event );
    }

    @Override
    public void onAdError( AdError error, String advertCode )
    {
        // Fall back to the next configured channel until the list is exhausted
        if ( this.index < Yodo1AdvertHelper._access$200( helper ).size() - 1 )
        {
            // With three codes, failures move index from 0 to 1 to 2, so entries 1 and 2 are
            // tried; the third failure fails the check and is reported to the caller with that
            // channel's error.
            this.index = this.index + 1;
            String nextCode = ( (String) Yodo1AdvertHelper._access$200( helper ).get( this.index ) );
            YLog.d( "Yodo1AdvertHelper, nextCode == " + nextCode );
            Yodo1AdvertHelper._access$300( helper, yodo1Activity, nextCode, this );
        }
        else
        {
            Yodo1Analytics.eventAnalytics( "Interstitial_Show_Result", Yodo1AdvertHelper._access$000( helper, "From_All", "failed" ) );
            YLog.w( "Yodo1AdvertHelper, 插屏广告展示失败 ..." );
            if ( yodo1Callback != null )
            {
                yodo1Callback.onAdError( error, advertCode );
            }
        }
    }
}
