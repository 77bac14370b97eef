/*
 * Adds no methods; it types the callback that banner calls take.
 */
package com.drateno.advert.banner;

import com.drateno.advert.Yodo1AdCallback;

public interface Yodo1BannerCallback extends Yodo1AdCallback {
}
