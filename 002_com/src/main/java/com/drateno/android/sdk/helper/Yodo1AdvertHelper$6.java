/*
 * Wraps a caller's callback for a banner show that falls back across channels. A DISPLAY records a
 * From_All banner display and calls _access$100 with the Banner type. FINISH is never forwarded
 * itself; it sets isFinish, so a later CLOSE reaches the caller as FINISH, with no delay. Errors
 * step index through the _access$800 list and start the next code through _access$900 with this
 * object, so index and isFinish carry over between channels. Only the last failure reaches the
 * caller.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

class Yodo1AdvertHelper$6
        implements Yodo1AdvertCallback
{

    Yodo1AdvertHelper$6( Yodo1AdvertHelper yodo1advertHelper, Yodo1AdvertCallback yodo1AdvertCallback, Activity activity )
    {
        helper = yodo1advertHelper;
        callback = yodo1AdvertCallback;
        this.activity = activity;
        index = 0;
        isFinish = false;
    }

    final Yodo1AdvertHelper helper;
    final Yodo1AdvertCallback callback;
    final Activity activity;
    private int index;
    /**
     * Set by the first FINISH and never cleared, so every CLOSE after it is reported as FINISH.
     */
    private boolean isFinish;

    @Override
    public void onEvent( AdEvent event, String advertCode )
    {
        if ( event == AdEvent.DISPLAY )
        {
            Yodo1Analytics.eventAnalytics( "Banner_Show_Result", Yodo1AdvertHelper._access$000( helper, "From_All", "display" ) );
            Yodo1AdvertHelper._access$100( helper, Yodo1AdvertAdapterFactory.AdvertType.Banner, advertCode );
        }
        if ( callback != null )
        {
            // FINISH updates the flag only when a caller callback exists; with none, events are
            // just logged.
            if ( event == AdEvent.FINISH )
            {
                isFinish = true;
            }
            else
            {
                if ( event == AdEvent.CLOSE )
                {
                    if ( isFinish )
                    {
                        callback.onEvent( AdEvent.FINISH, advertCode );
                    }
                    else
                    {
                        callback.onEvent( event, advertCode );
                    }
                }
                else
                {
                    callback.onEvent( event, advertCode );
                }
            }
        }
        YLog.d( "Yodo1AdvertHelper, " + advertCode + "渠道插屏的回调, event = " + event );
    }

    @Override
    public void onAdError( AdError error, String advertCode )
    {
        // With one code in the list, size() - 1 is 0, so the first error goes straight to the
        // caller.
        if ( index < Yodo1AdvertHelper._access$800( helper ).size() - 1 )
        {
            index = index + 1;
            String nextCode = (String)Yodo1AdvertHelper._access$800( helper ).get( index );
            YLog.d( "Yodo1AdvertHelper, nextCode == " + nextCode );
            Yodo1AdvertHelper._access$900( helper, activity, nextCode, this );
        }
        else
        {
            Yodo1Analytics.eventAnalytics( "Banner_Show_Result", Yodo1AdvertHelper._access$000( helper, "From_All", "failed" ) );
            YLog.w( "Yodo1AdvertHelper, banner展示失败 ..." );
            if ( callback != null )
            {
                callback.onAdError( error, advertCode );
            }
        }
    }

}
