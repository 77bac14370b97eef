/*
 * Adapts an ops-layer callback to a result callback. Only an ops Success becomes Success; every
 * other code, including null, becomes Failed. The message passes through unchanged.
 */
package com.drateno.android.sdk.helper;

import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

class OpsResultConverter implements Yodo1OpsCallback {
    final Yodo1PayHelper                helper;
    final Yodo1ResultCallback           callback;

    OpsResultConverter(
            Yodo1PayHelper helper,
            Yodo1ResultCallback callback) {
        super();
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResult(ResultCode resultCode, String msg) {
        Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
        if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
            _resultCode = Yodo1ResultCallback.ResultCode.Success;
        }
        // A null callback is tolerated, and the mapped result is then dropped.
        if (callback != null) {
            callback.onResult(_resultCode, msg);
        }
    }
}
