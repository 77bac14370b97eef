package com.lanvotec.net;

/**
 * A listener that ignores every call; subclasses override what they need.
 */
public class KTNetRequestAdapter implements KTNetRequestListener {
    @Override
    public void onNetRequestStart(KTNetRequest request) {
    }

    @Override
    public void onNetRequestProgress(KTNetRequest request, int sent, int total, int increased, int increasedTotal) {
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object successModel, Object failureModel) {
    }
}
