package com.drateno.advert.video;

/**
 * A video load: onReload when it is asked for, onResult with 1 (loaded) or 2 (failed).
 */
public interface Yodo1VideoReloadCallback {
    void onReload(int event, String advertCode);

    void onResult(int event, String advertCode);
}
