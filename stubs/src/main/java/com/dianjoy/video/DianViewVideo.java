package com.dianjoy.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import stubs.ads.AdScreen;

/**
 * Stand-in for Dianjoy's video SDK: init completes for a named app id (else a video error); then a
 * named video id can show, one at a time (stubs.ads.AdScreen): it plays, rewards when played
 * through (skipped when closed before) and closes. Every callback comes on the main looper.
 */
public class DianViewVideo {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String appId;
    private static boolean playing;

    public static void init(Context context, final String appId, final DianViewListener listener) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                DianViewVideo.appId = null;
                listener.onVideoError("no app id");
            } else {
                DianViewVideo.appId = appId;
                listener.onComplete(appId);
            }
        });
    }

    public static boolean canShow(Activity activity, String videoId) {
        return appId != null && !TextUtils.isEmpty(videoId) && !playing;
    }

    public static void play(Activity activity, String videoId, ScreenOrientationTpye orientation, final DianViewVideoPlayListener listener) {
        if (!canShow(activity, videoId)) {
            MAIN.post(listener::onVideoPlayFail);
            return;
        }
        playing = true;
        AdScreen.show(activity, "Dianjoy", "Dianjoy video " + videoId + " (" + orientation + ")", new AdScreen.Events() {
            @Override
            public void shown() {
                listener.onVideoPlaySuccess();
            }

            @Override
            public void completed() {
                listener.onVideoPlayAwardSuccess();
            }

            @Override
            public void closed(boolean complete) {
                playing = false;
                if (!complete) {
                    listener.onVideoPlaySkip();
                }
                listener.onVideoPlayClose();
            }
        });
    }
}
