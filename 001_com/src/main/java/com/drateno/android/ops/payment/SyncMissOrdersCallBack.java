package com.drateno.android.ops.payment;

/**
 * Hears which of the given orders the server does not know or holds unpaid.
 */
public interface SyncMissOrdersCallBack {
    void onSuccess(int code, String message, SyncMissOrdersResponse response);

    void onFail(int code, String message);
}
