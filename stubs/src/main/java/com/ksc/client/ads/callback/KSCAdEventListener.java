package com.ksc.client.ads.callback;

/**
 * Stand-in for what the app hears of Kingsoft Cloud's (TAD) ads.
 */
public interface KSCAdEventListener {
    void onAdExist(boolean isExist, long elapse);

    void onVideoCached(boolean isVideoCached);

    void onNetRequestError(String desc);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int playProgress);

    void onVideoError(String desc);

    void onLandingPageClose(boolean isCompletePlay);
}
