/*
 * Delayed task posted by Yodo1AdvertHelper$3 for a CLOSE event; it reads the outer isFinish flag
 * when it runs, not when it was posted.
 */
package com.drateno.android.sdk.helper;

import com.drateno.android.sdk.entity.AdEvent;

class Yodo1AdvertHelper$3$1
        implements Runnable
{

    final Yodo1AdvertHelper$3 Yodo1AdvertHelper3;
    final String advertCode;
    final AdEvent event;

    Yodo1AdvertHelper$3$1( Yodo1AdvertHelper$3 outer, String s, AdEvent adevent )
    {
        Yodo1AdvertHelper3 = outer;
        advertCode = s;
        event = adevent;
    }

    @Override
    public void run()
    {
        // A FINISH that arrived within the 500 ms window is reported in place of the close.
        // callback is non-null here because the task is only posted when it is.
        if ( Yodo1AdvertHelper3.isFinish )
        {
            Yodo1AdvertHelper3.callback.onEvent( AdEvent.FINISH, advertCode );
        }
        else
        {
            Yodo1AdvertHelper3.callback.onEvent( event, advertCode );
        }
    }
}
