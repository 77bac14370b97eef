/*
 * Forwards an ops-layer result to a result callback, mapping Success to Success and any other code
 * to Failed, and passes the message on as it is.
 */
package com.drateno.android.sdk.helper;

import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

class OpsResultForwarder implements Yodo1OpsCallback {
    final Yodo1PayHelper                helper;
    final Yodo1ResultCallback           callback;

    OpsResultForwarder(
            Yodo1PayHelper helper,
            Yodo1ResultCallback callback) {
        super();
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResult(ResultCode resultCode, String msg) {
        // With no callback the mapping is skipped entirely, so a null callback makes the result a
        // silent no-op.
        if (callback != null) {
            Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
            if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                _resultCode = Yodo1ResultCallback.ResultCode.Success;
            }
            callback.onResult(_resultCode, msg);
        }
    }
}
