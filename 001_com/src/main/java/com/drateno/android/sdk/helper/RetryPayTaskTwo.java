/*
 * Made for PayCallback's result without a PaymentInfo, it runs Yodo1PayHelper.access$36800 with
 * that callback's activity and map, as RetryPayTaskOne does.
 */
package com.drateno.android.sdk.helper;

class RetryPayTaskTwo implements Runnable {

    final PayCallback payCallback;

    RetryPayTaskTwo(PayCallback _pCallback) {
        payCallback = _pCallback;
    }

    @Override
    public void run() {
        Yodo1PayHelper.access$36800(payCallback.payHelper, payCallback.activity, payCallback.map);
    }
}
