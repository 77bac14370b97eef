/*
 * Wraps a caller's callback for a rewarded video show that falls back across channels. FINISH is
 * not passed on at once: it records "finish" analytics, calls _access$100 with the Video type and
 * sets isFinish. A CLOSE is held for 500 ms by a Yodo1AdvertHelper$3$1 task, which then reports
 * FINISH if isFinish was set and CLOSE otherwise. Other events go straight through. Errors step
 * index through the _access$600 list and retry through _access$700 with this object.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.os.Handler;

import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

class Yodo1AdvertHelper$3
        implements Yodo1AdvertCallback
{

    Yodo1AdvertHelper$3( Yodo1AdvertHelper yodo1advertHelper, Yodo1AdvertCallback yodo1AdvertCallback, Activity activity )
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
     * Package-visible so the delayed task can read it; once set, it stays true for this object.
     */
    boolean isFinish;

    @Override
    public void onEvent( final AdEvent event, String advertCode )
    {
        if ( event == AdEvent.FINISH )
        {
            Yodo1Analytics.eventAnalytics( "RewardView_Play_Result", Yodo1AdvertHelper._access$000( helper, "From_All", "finish" ) );
            Yodo1AdvertHelper._access$100( helper, Yodo1AdvertAdapterFactory.AdvertType.Video, advertCode );
        }
        YLog.e( "Yodo1AdvertHelper, " + advertCode + "渠道视屏的回调, event = " + event );
        // The else branches bind to the inner if, so with a null callback nothing is forwarded or
        // posted. new Handler() binds to the calling thread's Looper, so the delayed task runs on
        // that thread.
        if ( callback != null )
         if ( event == AdEvent.FINISH )
            isFinish = true;
        else
        if ( event == AdEvent.CLOSE )
            // Delay the close so a FINISH that arrives right after it is still reported
            ( (new Handler()) ).postDelayed( new Yodo1AdvertHelper$3$1( this, advertCode, event ), 500L );
        else
            callback.onEvent( event, advertCode );
    }

    @Override
    public void onAdError( AdError error, String advertCode )
    {
        // With two codes, one failure moves index to 1 and tries the second; the next failure is
        // reported to the caller with that channel's error.
        if ( index < Yodo1AdvertHelper._access$600( helper ).size() - 1 )
        {
            index = index + 1;
            String nextCode = (String)Yodo1AdvertHelper._access$600( helper ).get( index );
            Yodo1AdvertHelper._access$700( helper, activity, nextCode, this );
        }
        else
        {
            Yodo1Analytics.eventAnalytics( "RewardView_Play_Result", Yodo1AdvertHelper._access$000( helper, "From_All", "failed" ) );
            YLog.w( "Yodo1AdvertHelper, 视频广告展示失败 ..." );
            if ( callback != null )
            {
                callback.onAdError( error, advertCode );
            }
        }
    }


}
