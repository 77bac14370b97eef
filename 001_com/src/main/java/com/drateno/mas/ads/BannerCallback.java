/*
 * The legacy banner callbacks; a failure carries an AdErrorCode.
 */
package com.drateno.mas.ads;

public interface BannerCallback {
    void onBannerShow();

    void onBannerClosed();

    void onBannerShowFailed(AdErrorCode errorCode);
}
