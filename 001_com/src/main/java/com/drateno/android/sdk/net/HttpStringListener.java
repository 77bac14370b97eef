package com.drateno.android.sdk.net;

/**
 * The answer to a request with a text body, handed on on the main thread: onSuccess for an HTTP
 * 2xx answer, onFailure with the HTTP status (or -1 when no answer came) otherwise.
 */
public interface HttpStringListener {
    void onSuccess(int statusCode, String response);

    void onFailure(int statusCode, String error);
}
