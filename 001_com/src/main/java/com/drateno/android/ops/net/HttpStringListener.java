package com.drateno.android.ops.net;

import org.json.JSONObject;

/**
 * The answer of the ops server to Yodo1HttpManage.post/get. The server answers JSON with
 * "error_code" and "error": onSuccess gets the whole answer when error_code is 0, onFailure gets
 * the code and message otherwise (the HTTP code, or -1, when no JSON answer came).
 */
public abstract class HttpStringListener {
    private final String url;

    public HttpStringListener() {
        this(null);
    }

    public HttpStringListener(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public abstract void onSuccess(int code, String message, JSONObject body);

    public abstract void onFailure(int code, String message);
}
