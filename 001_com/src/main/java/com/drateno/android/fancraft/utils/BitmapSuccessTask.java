/*
 * Posted to the main thread by ImageLoader, it hands a downloaded bitmap to its listener, then
 * removes the URL's entry from ImageLoader.listeners.
 */
package com.drateno.android.fancraft.utils;

import android.graphics.Bitmap;

import com.drateno.android.sdk.net.HttpBitmapListener;

public class BitmapSuccessTask implements Runnable {

    public final HttpBitmapListener listener;

    public final Bitmap bitmap;

    public final String url;

    public BitmapSuccessTask(HttpBitmapListener listener, Bitmap bitmap, String url) {
        this.listener = listener;
        this.bitmap = bitmap;
        this.url = url;
    }

    @Override
    public void run() {
        // Downloads report code 1 here, while cache hits in ImageLoader report 200.
        listener.onSuccess(1, bitmap);
        ImageLoader.listeners.remove(url);
    }
}
