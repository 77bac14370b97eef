package com.dianjoy.video;

/**
 * Stand-in for what the app hears of Dianjoy's init.
 */
public interface DianViewListener {
    void onComplete(Object result);

    void onVideoError(Object error);
}
