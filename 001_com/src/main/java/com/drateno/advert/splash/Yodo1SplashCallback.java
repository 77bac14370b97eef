/*
 * Adds no methods; it types the callback showSplashAdvert takes.
 */
package com.drateno.advert.splash;

import com.drateno.advert.Yodo1AdCallback;

public interface Yodo1SplashCallback extends Yodo1AdCallback {
}
