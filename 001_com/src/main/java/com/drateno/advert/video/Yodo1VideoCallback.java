/*
 * Adds no methods; it types the callback showVideoAdvert takes.
 */
package com.drateno.advert.video;

import com.drateno.advert.Yodo1AdCallback;

public interface Yodo1VideoCallback extends Yodo1AdCallback {
}
