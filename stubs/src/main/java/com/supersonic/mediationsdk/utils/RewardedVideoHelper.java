package com.supersonic.mediationsdk.utils;

/**
 * Stand-in for Supersonic's rewarded video state of one network: it has a video while the network
 * says so and fewer than the session's most videos have shown. The setters tell whether that
 * changed.
 */
public class RewardedVideoHelper {
    private boolean videoAvailable;
    private int maxVideos = Integer.MAX_VALUE;
    private int currentVideo;
    private String placementName;

    public void reset() {
        videoAvailable = false;
        currentVideo = 0;
        placementName = null;
    }

    public void setMaxVideo(int maxVideos) {
        this.maxVideos = maxVideos;
    }

    public boolean setVideoAvailability(boolean available) {
        boolean before = isVideoAvailable();
        videoAvailable = available;
        return before != isVideoAvailable();
    }

    public boolean increaseCurrentVideo() {
        boolean before = isVideoAvailable();
        currentVideo++;
        return before != isVideoAvailable();
    }

    public boolean isVideoAvailable() {
        return videoAvailable && currentVideo < maxVideos;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
