/*
 * The Runnable that PayCallback passes to processList after a PaymentInfo result; it calls
 * Yodo1PayHelper.access$36800 with that callback's activity and map.
 */
package com.drateno.android.sdk.helper;

class RetryPayTaskOne implements Runnable {

    final PayCallback payCallback;

    RetryPayTaskOne(PayCallback _pCallback) {
        payCallback = _pCallback;
    }

    @Override
    public void run() {
        Yodo1PayHelper.access$36800(payCallback.payHelper, payCallback.activity, payCallback.map);
    }
}
