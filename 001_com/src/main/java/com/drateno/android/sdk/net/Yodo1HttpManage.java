/*
 * Sends HTTP requests through one lazily built OkHttp client with 15-second connect and read
 * timeouts. Three kinds of calls share it: raw get and newCall, whose callbacks stay on OkHttp's
 * threads; ops requests, which connect translates from nohttp Request objects or which post and
 * get send with JSON parsing of the answer; and the plain-text post and patch. For the last two
 * kinds the body is read on the OkHttp thread, and only the listener call is posted to the main
 * looper through onMain. A failure to connect or to read the body reaches listeners as status -1.
 */
package com.drateno.android.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.HttpStringListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The SDK's HTTP client (OkHttp). Callbacks of get(url, Callback) run on OkHttp's threads; the ops
 * calls (connect, post, get with an HttpStringListener) answer on the main thread.
 */
public class Yodo1HttpManage {
    private static final String TAG = "Yodo1HttpManage";
    /**
     * Content type of the bodies that post sends; OkHttp encodes the JSON text in the UTF-8
     * charset it names.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    private static final Yodo1HttpManage instance = new Yodo1HttpManage();
    /**
     * Set by initHttp, or on first use by client(); every request goes through client(), so none
     * sees it null.
     */
    private OkHttpClient client;

    public static Yodo1HttpManage getInstance() {
        return instance;
    }

    /**
     * The context is not used, which is why client() can pass null. Calling this again replaces
     * the client for later requests.
     */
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

    /**
     * The call is enqueued, so this returns at once and the callback runs on an OkHttp thread.
     */
    public void get(String url, Callback callback) {
        client().newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }

    /**
     * A call of any request, to execute on the caller's thread or enqueue.
     */
    public Call newCall(Request request) {
        return client().newCall(request);
    }

    /**
     * Sends an ops request; what is the caller's number for it, handed back to the listener.
     * isLoading is the caller's wish for a loading screen, which the ops callers show themselves.
     */
    public void connect(final int what, com.drateno.nohttp.rest.Request<String> request, final HttpListener<String> listener, boolean isLoading) {
        Request.Builder builder = new Request.Builder();
        // A POST sends the defined body with the request's own content type when there is one, and
        // otherwise sends the params as a form body. Any other method is left as OkHttp's default
        // GET, with the params in the query.
        if (request.getRequestMethod() == RequestMethod.POST) {
            builder.url(request.url());
            if (request.getDefineRequestBody() != null) {
                builder.post(RequestBody.create(MediaType.parse(request.getContentType()), request.getDefineRequestBody()));
            } else {
                // Form fields follow the map's iteration order; for example, params {a=1, b=2}
                // give the body a=1&b=2.
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                builder.post(form.build());
            }
        } else {
            builder.url(withQuery(request.url(), request.getParams()));
        }
        YLog.d(TAG, "connect " + what + " " + request.getRequestMethod() + " " + request.url() + ", loading: " + isLoading);
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call, or a body that could not be read, is handed on as a Response
                // built from -1, null and the exception.
                final Response<String> response = new Response<>(-1, null, e);
                onMain(() -> listener.onFailed(what, response));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response answer) throws IOException {
                // The body is read here, on the OkHttp thread, so the main thread does no network
                // reads; a read error takes the same path as a failed call.
                final String text;
                try {
                    text = answer.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // The HTTP code and the body travel together, and Response.isSucceed decides which
                // listener method is called.
                final Response<String> response = new Response<>(answer.code(), text, null);
                onMain(() -> {
                    if (response.isSucceed()) {
                        listener.onSucceed(what, response);
                    } else {
                        listener.onFailed(what, response);
                    }
                });
            }
        });
    }

    /**
     * The answer of a request sent with connect: the server's error_code (the HTTP code, or -1,
     * when there is no JSON answer) and its "error" message.
     */
    public Yodo1SDKResponse getResponseObject(int type, Response<String> response) {
        String text = response.get();
        int errorCode = response.responseCode();
        String message = response.getException() == null ? null : response.getException().toString();
        // A JSON body overrides the HTTP code and the message. optInt gives 0 and optString gives
        // "" for missing fields, so {"error":"x"} yields code 0 and "x", while a plain-text body
        // leaves, for example, 500 and a null message.
        if (text != null) {
            try {
                JSONObject answer = new JSONObject(text);
                errorCode = answer.optInt("error_code");
                message = answer.optString("error");
            } catch (JSONException e) {
                // not a JSON answer: the HTTP code stands
            }
        }
        // Success still comes from isSucceed and not from error_code, so an answer that isSucceed
        // accepts but whose error_code is 5 comes back as succeeded with code 5.
        return new Yodo1SDKResponse(type, response.isSucceed(), errorCode, text, message);
    }

    public void post(String url, JSONObject body, HttpStringListener listener) {
        post(url, body.toString(), listener);
    }

    public void post(String url, String body, HttpStringListener listener) {
        YLog.d(TAG, "post " + url + " " + body);
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build(), listener);
    }

    public void get(String url, Map<String, String> params, HttpStringListener listener) {
        YLog.d(TAG, "get " + listener.getUrl() + " " + params);
        send(new Request.Builder().url(withQuery(url, params)).get().build(), listener);
    }

    private static String withQuery(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    private void send(Request request, final HttpStringListener listener) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(() -> listener.onFailure(-1, e.toString()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final int status = response.code();
                final String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                onMain(() -> {
                    try {
                        JSONObject answer = new JSONObject(text);
                        int errorCode = answer.optInt("error_code");
                        // Success needs both a 2xx status and an error_code that is 0 or absent.
                        // Otherwise the code reported is error_code when it is nonzero, else the
                        // HTTP status: 200 with {"error_code":3,"error":"x"} gives onFailure(3,
                        // "x"), and 404 with {} gives onFailure(404, "").
                        if (response.isSuccessful() && errorCode == 0) {
                            listener.onSuccess(errorCode, answer.optString("error"), answer);
                        } else {
                            listener.onFailure(errorCode == 0 ? status : errorCode, answer.optString("error"));
                        }
                    } catch (JSONException e) {
                        // A body that is not a JSON object fails with the HTTP status and the raw
                        // text, even when the status is 2xx.
                        listener.onFailure(status, text);
                    }
                });
            }
        });
    }

    /**
     * Posting always queues the runnable, so it runs later on the main thread even when the caller
     * is already on that thread.
     */
    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // FanCraft's calls: a text body sent, the answer handed to the listener on the main thread.

    public void post(String url, String body, String contentType, com.drateno.android.sdk.net.HttpStringListener listener) {
        // The body is encoded in the charset the content type names, or in UTF-8 when it names
        // none.
        send(new Request.Builder().url(url).post(RequestBody.create(MediaType.parse(contentType), body)), listener);
    }

    /**
     * @param headers added to the request, or null
     * @param params  added to the URL's query, or null
     */
    public void patch(String url, Map<String, String> headers, Map<String, String> params, String body, String contentType, com.drateno.android.sdk.net.HttpStringListener listener) {
        // A null params map leaves the URL exactly as given.
        String link = params == null ? url : withQuery(url, params);
        Request.Builder request = new Request.Builder().url(link).patch(RequestBody.create(MediaType.parse(contentType), body));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces an earlier value of the same name instead of adding a second
                // one.
                request.header(header.getKey(), header.getValue());
            }
        }
        send(request, listener);
    }

    private void send(Request.Builder request, final com.drateno.android.sdk.net.HttpStringListener listener) {
        client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                onMain(() -> listener.onFailure(-1, String.valueOf(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final int code = response.code();
                final String text;
                try {
                    // A missing body counts as empty text; a read error is reported as -1, like a
                    // failed call.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // Only the HTTP status decides the outcome: any 2xx code is a success whatever the
                // text says, so 200 with {"error_code":3} still reaches onSuccess.
                final boolean success = response.isSuccessful();
                onMain(() -> {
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
