/*
 * The legacy interstitial callbacks; a failed show carries an AdErrorCode.
 */
package com.drateno.mas.ads;

public interface InterstitialCallback {
    void onInterstitialShowSucceeded();

    void onInterstitialClosed();

    void onInterstitialShowFailed(AdErrorCode errorCode);
}
