package com.google.android.gms.games.video;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * Stand-in for Play Games' screen recording: this device has no capture, so its overlay never
 * shows.
 */
public class Videos {
    public interface CaptureOverlayStateListener {
        void onCaptureOverlayStateChanged(int overlayState);
    }

    public static class CaptureState {
        public boolean isOverlayVisible() {
            return false;
        }
    }

    public static class CaptureStateResult {
        public CaptureState getCaptureState() {
            return new CaptureState();
        }
    }

    public PendingResult<CaptureStateResult> getCaptureState(GoogleApiClient client) {
        return new PendingResult<>(new CaptureStateResult());
    }

    public Intent getCaptureOverlayIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_CAPTURE_OVERLAY");
    }

    /**
     * Drops the listener, so it is never called; Play Games calls it whenever the overlay's state
     * changes.
     */
    public void registerCaptureOverlayStateChangedListener(GoogleApiClient client, CaptureOverlayStateListener listener) {
    }

    public boolean isCaptureSupported(GoogleApiClient client) {
        return false;
    }
}
