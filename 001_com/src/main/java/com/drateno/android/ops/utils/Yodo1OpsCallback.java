package com.drateno.android.ops.utils;

/**
 * The result of a call to the SDK's ops server, with the answer's text.
 */
public interface Yodo1OpsCallback {

    enum ResultCode {
        Success, Failed
    }

    void onResult(ResultCode resultCode, String response);
}
