/*
 * Wraps a Yodo1ResultCallback so it can be passed where a Yodo1OpsCallback is expected,
 * translating each ops result into the adapter's result codes.
 */
package com.drateno.android.sdk.open;

import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

final class OpsResultCallback implements Yodo1OpsCallback {

    final Yodo1ResultCallback callback;

    OpsResultCallback(Yodo1ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(ResultCode resultCode, String msg) {
        // Only Success maps to Success, and every other ops code becomes Failed; a null wrapped
        // callback drops the result.
        Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
        if (resultCode == ResultCode.Success) {
            _resultCode = Yodo1ResultCallback.ResultCode.Success;
        }
        if (null != callback) {
            callback.onResult(_resultCode, msg);
        }
    }
}
