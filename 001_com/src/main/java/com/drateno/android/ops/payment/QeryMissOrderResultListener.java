package com.drateno.android.ops.payment;

/**
 * Hears the missed orders the server holds for a player.
 */
public interface QeryMissOrderResultListener {
    void onSuccess(int code, String message, QueryMissOrders orders);

    void onFail(int code, String message);
}
