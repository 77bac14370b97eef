package com.drateno.android.ops.net;

import com.drateno.nohttp.rest.Response;

/**
 * The answer to a request sent with Yodo1HttpManage.connect; what is the caller's request number.
 */
public interface HttpListener<T> {
    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
