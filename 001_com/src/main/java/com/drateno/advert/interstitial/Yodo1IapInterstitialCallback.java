/*
 * Adds no methods; it types the callback showIapIntersititalAdvert takes.
 */
package com.drateno.advert.interstitial;

import com.drateno.advert.Yodo1AdCallback;

public interface Yodo1IapInterstitialCallback extends Yodo1AdCallback {
}
