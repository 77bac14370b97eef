package com.drateno.android.fancraft.biz;

import com.drateno.android.sdk.net.HttpStringListener;
import com.drateno.sdk.kit.YLog;

/**
 * Logs the answer to a request the API sent and hands it on to the listener, if one was given.
 */
public class DelegatingStringListener implements HttpStringListener {
    public final NotificationApi api;
    public final HttpStringListener listener;

    public DelegatingStringListener(NotificationApi api, HttpStringListener listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        YLog.i("[FanCraftOps]", "answer " + statusCode + ": " + response);
        if (listener != null) {
            listener.onSuccess(statusCode, response);
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        YLog.i("[FanCraftOps]", "failed " + statusCode + ": " + error);
        if (listener != null) {
            listener.onFailure(statusCode, error);
        }
    }
}
