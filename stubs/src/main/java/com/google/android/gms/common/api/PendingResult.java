package com.google.android.gms.common.api;

/**
 * Stand-in for a Play services call's result to come: the stand-ins hand it out ready.
 */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }

    public R await() {
        return result;
    }
}
