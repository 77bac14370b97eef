package com.drateno.android.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

    // FanCraft's calls: a text body sent, the answer handed to the listener on the main thread.

    public void post(String url, String body, String contentType, HttpStringListener listener) {
        send(new Request.Builder().url(url).post(RequestBody.create(MediaType.parse(contentType), body)), listener);
    }

    /**
     * @param headers added to the request, or null
     * @param params  added to the URL's query, or null
     */
    public void patch(String url, Map<String, String> headers, Map<String, String> params, String body, String contentType, HttpStringListener listener) {
        HttpUrl.Builder link = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                link.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(link.build()).patch(RequestBody.create(MediaType.parse(contentType), body));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        send(request, listener);
    }

    private void send(Request.Builder request, final HttpStringListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> listener.onFailure(-1, String.valueOf(e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body() == null ? "" : response.body().string();
                final boolean success = response.isSuccessful();
                main.post(() -> {
                    if (success) {
                        listener.onSuccess(code, text);
                    } else {
                        listener.onFailure(code, text);
                    }
                });
            }
        });
    }
}
