/*
 * Handles the outcome of submitting one stored order. A network error passes the order id back to
 * offer on what Yodo1PaymentService._access$000 returns for the outer service, so it can be sent
 * again; every other result is only logged.
 */
package com.drateno.android.sdk;

import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.sdk.kit.YLog;

class OrderSubmitCallback implements SyncPayResultListener
{
    final Yodo1PaymentService$1 parent;
    final String orderId;
    
    OrderSubmitCallback(final Yodo1PaymentService$1 parent, final String orderId) {
        this.parent = parent;
        this.orderId = orderId;
    }
    
    @Override
    public void callBack(final QueryResult queryResult, final String extra) {
        // Only NET_ERROR is retried, because a successful stop or any other failure ends this
        // order's submission.
        if (queryResult == QueryResult.NET_ERROR) {
            Yodo1PaymentService._access$000(this.parent.this$0).offer(this.orderId);
        }
        else if (queryResult == QueryResult.STOP_LOOP_SUCCESSFUL) {
            YLog.i("Yodo1PaymentService, submit LocalOrder success , orderid = " + this.orderId);
        }
        else {
            YLog.i("Yodo1PaymentService, submit LocalOrder failed , orderid = " + this.orderId);
        }
    }
}
