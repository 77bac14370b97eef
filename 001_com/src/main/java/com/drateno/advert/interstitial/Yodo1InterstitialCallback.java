/*
 * Adds no methods; it types the callback showIntersititalAdvert takes.
 */
package com.drateno.advert.interstitial;

import com.drateno.advert.Yodo1AdCallback;

public interface Yodo1InterstitialCallback extends Yodo1AdCallback {
}
