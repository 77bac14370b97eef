package com.dianjoy.video;

/**
 * Stand-in for what the app hears of a Dianjoy video it plays.
 */
public interface DianViewVideoPlayListener {
    void onVideoPlaySuccess();

    void onVideoPlayFail();

    void onVideoPlaySkip();

    void onVideoPlayAwardSuccess();

    void onVideoPlayAwardFail();

    void onVideoPlayClose();
}
