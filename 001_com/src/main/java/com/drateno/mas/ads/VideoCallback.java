/*
 * The legacy rewarded-video callbacks; closing reports whether the video finished.
 */
package com.drateno.mas.ads;

public interface VideoCallback {
    void onVideoShow();

    void onVideoClosed(boolean isFinished);

    void onVideoShowFailed(AdErrorCode errorCode);
}
