package com.drateno.sdk.adapter.callback;

/**
 * The result of an SDK call that the game asked for.
 */
public interface Yodo1ResultCallback {

    enum ResultCode {
        Failed(0), Success(1);

        private final int value;

        ResultCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    void onResult(ResultCode resultCode, String msg);
}
