/*
 * Reports a failed image download to its listener, then removes the URL's entry from
 * ImageLoader.listeners; ImageLoader posts it to the main thread.
 */
package com.drateno.android.fancraft.utils;

import com.drateno.android.sdk.net.HttpBitmapListener;

import java.io.IOException;

import okhttp3.Call;

public class ImageFailureTask implements Runnable {

    public final HttpBitmapListener listener;

    public final Call call;

    public final IOException exception;

    public final String url;

    public ImageFailureTask(HttpBitmapListener listener, Call call, IOException exception, String url) {
        this.listener = listener;
        this.call = call;
        this.exception = exception;
        this.url = url;
    }

    @Override
    public void run() {
        // The code is always -1, and the message is the exception's string form, or "null" when no
        // exception was given.
        listener.onFailure(-1, String.valueOf(exception));
        ImageLoader.listeners.remove(url);
    }
}
