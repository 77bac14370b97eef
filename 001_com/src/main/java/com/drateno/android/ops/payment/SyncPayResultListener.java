package com.drateno.android.ops.payment;

/**
 * Hears the result of an order query or submission, with the server's answer or a message.
 */
public interface SyncPayResultListener {
    void callBack(QueryResult result, String message);
}
