package com.ksc.client.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ksc.client.ads.callback.KSCAdEventListener;

import stubs.ads.AdScreen;

/**
 * Stand-in for Kingsoft Cloud's ad agent (TAD): init with a named app id and ad slot finds an ad
 * and caches its video (else a request error and no ad); a cached video shows once
 * (stubs.ads.AdScreen) and, once closed, the next one is cached. Every callback comes on the main
 * looper.
 */
public class KSCADAgent {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final KSCADAgent instance = new KSCADAgent();
    private KSCAdEventListener listener;
    private boolean debug;
    private boolean cached;

    public static KSCADAgent getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Activity activity, final String appId, final String adSlotId, KSCAdEventListener listener) {
        this.listener = listener;
        cached = false;
        if (debug) {
            Log.d("KSCADAgent", "init " + appId + " " + adSlotId);
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adSlotId)) {
            MAIN.post(() -> {
                listener.onNetRequestError("appId or adSlotId is empty");
                listener.onAdExist(false, 0);
            });
        } else {
            cache(listener);
        }
    }

    private void cache(final KSCAdEventListener listener) {
        final long start = SystemClock.elapsedRealtime();
        MAIN.post(() -> {
            cached = true;
            listener.onAdExist(true, SystemClock.elapsedRealtime() - start);
            listener.onVideoCached(true);
        });
    }

    public void showAdVideo(Activity activity) {
        final KSCAdEventListener listener = this.listener;
        if (!cached) {
            MAIN.post(() -> listener.onVideoError("no video cached"));
            return;
        }
        cached = false;
        final long start = SystemClock.elapsedRealtime();
        AdScreen.show(activity, "TAD", "Kingsoft Cloud video", new AdScreen.Events() {
            @Override
            public void shown() {
                listener.onVideoStart();
            }

            @Override
            public void completed() {
                listener.onVideoCompletion();
            }

            @Override
            public void closed(boolean complete) {
                listener.onVideoClose((int) Math.min(SystemClock.elapsedRealtime() - start, AdScreen.PLAY_MS));
                cache(listener);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
