package com.drateno.android.sdk.net;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The SDK's HTTP client (OkHttp). Callbacks run on OkHttp's threads.
 */
public class Yodo1HttpManage {
    private static final Yodo1HttpManage instance = new Yodo1HttpManage();
    private OkHttpClient client;

    public static Yodo1HttpManage getInstance() {
        return instance;
    }

    public void initHttp(Context context) {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    private OkHttpClient client() {
        if (client == null) {
            initHttp(null);
        }
        return client;
    }

    public void get(String url, Callback callback) {
        client().newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }

    /**
     * A call of any request, to execute on the caller's thread or enqueue.
     */
    public Call newCall(Request request) {
        return client().newCall(request);
    }
}
