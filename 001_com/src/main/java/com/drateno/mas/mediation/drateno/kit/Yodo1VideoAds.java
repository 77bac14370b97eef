/*
 * Keeps one full-screen reward view and one receiver in static fields and turns the view's events
 * into video callbacks. Loading reuses the view only while it was built for the same activity;
 * otherwise a new view replaces it. Showing asks the view to draw and reports ERROR_NOT_READY when
 * there is no view or it refuses.
 */
package com.drateno.mas.mediation.drateno.kit;

import android.app.Activity;

/**
 * The house network's rewarded video, one at a time: the reward is earned when the user closes a
 * video that has played to its end.
 */
public class Yodo1VideoAds {
    /** onVideoShowFailed's code: no video loaded, or the activity is going. */
    public static final int ERROR_NOT_READY = 1;

    /**
     * Can be replaced at any time. Every event checks it for null, so events that arrive with no
     * receiver are dropped.
     */
    private static Yodo1VideoCallback videoCallback;
    private static Yodo1AdsView video;

    public static void setYodo1VideoCallback(Yodo1VideoCallback callback) {
        videoCallback = callback;
    }

    public static boolean isReady() {
        return video != null && video.isLoaded();
    }

    public static void loadYodo1Video(Activity activity) {
        // A view is bound to the context it was built with. A different activity gets a new view,
        // and the old view's loaded creative is left behind.
        if (video == null || video.getContext() != activity) {
            video = new Yodo1AdsView(activity, "reward", true);
            video.setOnYodo1AdsCallback(listener);
        }
        video.loadAds(activity);
    }

    public static void showVideoAds(Activity activity) {
        if ((video == null || !video.showYodo1Ads(activity)) && videoCallback != null) {
            videoCallback.onVideoShowFailed(ERROR_NOT_READY);
        }
    }

    private static final Yodo1AdsView.OnYodo1AdsCallBack listener = new Yodo1AdsView.OnYodo1AdsCallBack() {
        @Override
        public void setOnAdLoadSuccessListener() {
            if (videoCallback != null) {
                videoCallback.onVideoLoaded();
            }
        }

        @Override
        public void setOnAdLoadFailedListener() {
            if (videoCallback != null) {
                videoCallback.onVideoLoadFailed();
            }
        }

        @Override
        public void setOnAdShowSuccessListener() {
            if (videoCallback != null) {
                videoCallback.onVideoShow();
            }
        }

        @Override
        public void setOnAdCloseListener() {
            if (videoCallback != null) {
                // The played flag is read at close, before onVideoClosed. So onVideoReward
                // precedes the close only for a video that stayed on screen for its duration_ms.
                if (video.isPlayed()) {
                    videoCallback.onVideoReward();
                }
                videoCallback.onVideoClosed();
            }
        }

        @Override
        public void setOnAdClickListener() {
            if (videoCallback != null) {
                videoCallback.onVideoClicked();
            }
        }
    };
}
