package com.drateno.advert;

/**
 * What an adapter tells of a show: events (0 close, 2 click, 4 display, 5 finish; for IAP
 * interstitials 5 bought and 6 not bought) and errors (2: no ad was loaded).
 */
public interface Yodo1AdCallback {
    void onEvent(int event, String advertCode);

    void onAdError(int code, String error, String advertCode);
}
