package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import stubs.ads.BannerBox;
import stubs.ads.StandInAd;

/**
 * Stand-in for Pangle's express (banner) ad (see com.bytedance.sdk.openadsdk.api.init.PAGSdk): it
 * renders on the main looper into a teal box; a tap is a click, the first showing the impression.
 */
public class TTNativeExpressAd {
    private final BannerBox view;
    private final String codeId;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, String codeId) {
        view = new BannerBox(context);
        this.codeId = codeId;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * Empty here, while Pangle rotates carousel banners at this interval.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No dislike dialog here, while Pangle shows one and reports through this callback.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        StandInAd.post(() -> {
            view.fill(Color.rgb(0x00, 0x79, 0x6B), "Pangle banner " + codeId, () -> listener.onAdClicked(view, 1), () -> listener.onAdShow(view, 1));
            listener.onRenderSuccess(view, 320, 50);
        });
    }

    /**
     * Releases nothing here.
     */
    public void destroy() {
    }
}
