/*
 * Receives the static video helper's events: the kit view's five, plus reward and show failure.
 */
package com.drateno.mas.mediation.drateno.kit;

public interface Yodo1VideoCallback {
    void onVideoLoaded();

    void onVideoLoadFailed();

    void onVideoShow();

    void onVideoClosed();

    void onVideoShowFailed(int errorCode);

    void onVideoReward();

    void onVideoClicked();
}
