/*
 * Only onRequestFilled must be overridden; the rest do nothing.
 */
package com.adcolony.sdk;

/**
 * Stand-in for AdColony's banner listener (see AdColony).
 */
public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onOpened(AdColonyAdView ad) {
    }

    public void onClosed(AdColonyAdView ad) {
    }

    public void onLeftApplication(AdColonyAdView ad) {
    }

    public void onClicked(AdColonyAdView ad) {
    }
}
