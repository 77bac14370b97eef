package com.lanvotec.net;

/**
 * Hears a request start, send its body and complete. The success and failure models are what the
 * request's model parser made of the response.
 */
public interface KTNetRequestListener {
    void onNetRequestStart(KTNetRequest request);

    void onNetRequestProgress(KTNetRequest request, int sent, int total, int increased, int increasedTotal);

    void onNetRequestComplete(KTNetRequest request, boolean success, Object successModel, Object failureModel);
}
