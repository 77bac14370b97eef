package com.tapjoy;

import java.util.function.Consumer;

import stubs.ads.StandInAd;

/**
 * Stand-in for a Tapjoy placement (see Tapjoy).
 */
public class TJPlacement {
    private final StandInAd ad = new StandInAd();
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isContentReady() {
        return ad.isLoaded();
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Content here depends only on the connection and the placement name's form, and no request is
     * made. Tapjoy's requestContent asks Tapjoy's servers for content set up for that placement.
     */
    public void requestContent() {
        ad.load(() -> Tapjoy.isConnected() && StandInAd.matches(name, "\\w+"), () -> {
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        }, () -> listener.onRequestFailure(this, new TJError(204, Tapjoy.isConnected() ? "no content for placement " + name : "Tapjoy is not connected")));
    }

    /**
     * Shown content here never reports onVideoError, though Tapjoy calls it when a video fails to
     * play.
     */
    public void showContent() {
        ad.show(() -> listener.onContentShow(this), () -> video(video -> video.onVideoStart(this)), () -> listener.onClick(this),
                () -> video(video -> video.onVideoComplete(this)), () -> listener.onContentDismiss(this));
    }

    private void video(Consumer<TJPlacementVideoListener> event) {
        if (videoListener != null) {
            event.accept(videoListener);
        }
    }
}
