package com.drateno.advert;

import com.drateno.share.ShareLifecycle;

/**
 * The application's and the game activity's life cycle (the same steps a share adapter hears), as
 * the ads helper hands it on to every ad adapter.
 */
public interface AdLifecycle extends ShareLifecycle {
}
