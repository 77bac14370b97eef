/*
 * Fetches an image by URL, looking first in an in-memory LRU cache keyed by URL, and also by the
 * size asked for when resizing. On a miss it downloads through the SDK's OkHttp client, decodes on
 * the callback thread and caches a decoded bitmap. It then posts the result, or null on any
 * failure, to the main thread. A cache hit instead calls the listener at once, on the caller's
 * thread.
 */
package com.lanvotec.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.drateno.android.sdk.net.Yodo1HttpManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Fetches images over HTTP through the SDK's client, decodes them (scaled down towards the size
 * asked for when resize is set) and keeps them in a memory cache; the result reaches the listener
 * on the main thread, null when the image could not be had.
 */
public class BitmapFetcher {
    /**
     * Because sizeOf is not overridden, the limit counts entries: at most 32 bitmaps, whatever
     * their size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(32);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static class Request {
        public String url;
        public int width;
        public int height;
        public boolean resize;
    }

    public interface Listener {
        void onBitmapFetched(Request request, Bitmap bitmap);
    }

    public void fetch(final Request request, final Listener listener) {
        Bitmap cached = cache.get(key(request));
        if (cached != null) {
            listener.onBitmapFetched(request, cached);
            return;
        }
        Yodo1HttpManage.getInstance().get(request.url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(request, null, listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] data;
                try {
                    // A non-2xx status, a missing body or a read error all leave data null, and
                    // the response is closed in every case.
                    data = response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
                } catch (IOException e) {
                    data = null;
                } finally {
                    response.close();
                }
                Bitmap bitmap = data == null ? null : decode(data, request);
                if (bitmap != null) {
                    cache.put(key(request), bitmap);
                }
                post(request, bitmap, listener);
            }
        });
    }

    private static String key(Request request) {
        // The size is part of the key only when resize is set, so one URL fetched at two sizes
        // keeps two entries.
        return request.resize ? request.url + "\n" + request.width + "x" + request.height : request.url;
    }

    private void post(final Request request, final Bitmap bitmap, final Listener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onBitmapFetched(request, bitmap);
            }
        });
    }

    private static Bitmap decode(byte[] data, Request request) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (request.resize && request.width > 0 && request.height > 0) {
            // A first pass reads only the bounds; the sample size then doubles while the halved
            // image still covers the request. Example: 1000x800 asked for as 200x200 goes 1, 2, 4
            // and stops before 8, since 125 < 200, decoding about 250x200.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= request.width && options.outHeight / (sample * 2) >= request.height) {
                sample *= 2;
            }
            // Fresh options are needed, since leaving inJustDecodeBounds set would return no
            // bitmap.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
