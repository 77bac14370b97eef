package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;

/**
 * What the game hears of an ad it asked Yodo1Advert to show, with the code of the network that
 * showed it.
 */
public interface Yodo1AdvertCallback {
    void onEvent(AdEvent event, String advertCode);

    void onAdError(AdError error, String advertCode);
}
