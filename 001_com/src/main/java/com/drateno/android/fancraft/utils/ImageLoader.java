/*
 * Loads a bitmap for a URL, first from an app cache directory where each file is named by the MD5
 * of the URL, and otherwise over HTTP, saving downloaded images back as PNG. Rejected URLs and
 * cache hits are answered synchronously on the calling thread. Network results go into
 * BitmapSuccessTask or ImageFailureTask and are posted to the main looper. The shared listeners
 * map ties each pending URL to its listener from the request until a task removes the entry after
 * notifying. FanCraftState.activity must be set before any call, because its cache directory
 * locates the files.
 */
package com.drateno.android.fancraft.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drateno.android.fancraft.biz.FanCraftState;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;
import com.drateno.android.sdk.net.HttpBitmapListener;
import com.drateno.android.sdk.net.Yodo1HttpManage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 图片工具类
 */
public class ImageLoader {

    /**
     * Synchronized because it is written in loadImage and read again from the HTTP callback; there
     * is one entry per URL, so a second request for the same URL replaces the first listener.
     */
    public static final Map<String, HttpBitmapListener> listeners = Collections.synchronizedMap(new HashMap<String, HttpBitmapListener>());
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void loadImage(final String url, HttpBitmapListener listener) {
        YLog.i("", "get image url:" + url);

        if (TextUtils.isEmpty(url) || "null".equals(url) || !url.contains("http")) {
            if (listener != null) {
                listener.onFailure(-1, "url is null or illegal,return!");
            }
            return;
        }

        Bitmap bitmap = null;
        File dir = new File(FanCraftState.activity.getCacheDir(), "smartPolly_img");
        File file = null;
        // The cache is read only when the directory exists; a file that exists but fails to decode
        // leaves bitmap null and falls through to a download.
        if (dir.exists()) {
            file = new File(dir, MD5EncodeUtil.MD5Encode(url));
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        if (bitmap != null) {
            YLog.i("", "get image from cache,url:" + url);
            if (listener != null) {
                // Cache hits report code 200, while downloads report 1 through BitmapSuccessTask.
                listener.onSuccess(200, bitmap);
            }
            return;
        }
        YLog.i("", "get image from net now! url:" + url);
        // Registered before the request starts so the callback can find the listener; a null
        // listener is stored too and is later only removed.
        listeners.put(url, listener);

        Yodo1HttpManage.getInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YLog.i("", "request image error.", e);
                dispatchFailure(url, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                Bitmap resultBitmap = null;
                // The listener and cache file are looked up by the URL string the caller passed in.
                if (body != null) {
                    try {
                        resultBitmap = BitmapFactory.decodeStream(body.byteStream());
                        File dir = new File(FanCraftState.activity.getCacheDir(), "smartPolly_img");
                        // Creates the directory on the first download; createNewFile does nothing
                        // if the file exists, and FileOutputStream then truncates it.
                        dir.mkdirs();
                        File file = new File(dir, MD5EncodeUtil.MD5Encode(url));
                        file.createNewFile();
                        FileOutputStream out = new FileOutputStream(file);
                        boolean saved = false;
                        try {
                            // If decodeStream returned null, this throws a NullPointerException
                            // that the outer catch logs, so resultBitmap stays null and a failure
                            // is dispatched.
                            saved = resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } finally {
                            out.close();
                            // A PNG write that failed is deleted so a later cache lookup does not
                            // find a broken file.
                            if (!saved) {
                                file.delete();
                            }
                        }
                    } catch (Exception e) {
                        YLog.i("", e);
                    } finally {
                        body.close();
                    }
                }
                // A decode failure is reported even though the HTTP call succeeded, and a decoded
                // bitmap is delivered even when writing the cache file failed.
                if (resultBitmap == null) {
                    dispatchFailure(url, call, new IOException("response data error."));
                } else {
                    HttpBitmapListener listener = listeners.get(url);
                    if (listener != null) {
                        mainHandler.post(new BitmapSuccessTask(listener, resultBitmap, url));
                    } else {
                        listeners.remove(url);
                    }
                }
            }
        });
    }

    /**
     * With no listener registered, it only clears the URL's entry, which may hold null.
     */
    public static void dispatchFailure(String url, Call call, IOException exception) {
        HttpBitmapListener listener = listeners.get(url);
        if (listener != null) {
            mainHandler.post(new ImageFailureTask(listener, call, exception, url));
        } else {
            listeners.remove(url);
        }
    }

    /**
     * Checks only that the file exists; a present but undecodable file still counts as cached.
     */
    public static boolean isImageCached(String url) {
        File dir = new File(FanCraftState.activity.getCacheDir(), "smartPolly_img");
        File file = null;
        if (dir.exists()) {
            file = new File(dir, MD5EncodeUtil.MD5Encode(url));
            return file.exists();
        }

        return false;
    }
}
