package com.drateno.android.ops.payment;

/**
 * What an order query or submission tells the polling loop: stop with a result, keep polling, or
 * retry after a network error.
 */
public enum QueryResult {
    STOP_LOOP_SUCCESSFUL, STOP_LOOP_SUCCESSFUL_SYNCHRO, STOP_LOOP_FAILED, STOP_LOOP_UNKNOWN, CONTINUE_LOOP_UNKNOWN, NET_ERROR
}
