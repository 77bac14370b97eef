/*
 * Polls the server for the payment state of one order on each timer tick. The loop ends on a final
 * answer, a timeout or a retry limit. Each stop path cancels the timer and reports a purchased
 * call, with the order id as the message and null product and pay type. Unknown and network-error
 * results count against a retry counter that is kept on the pay helper rather than in this task.
 */
package com.drateno.android.sdk.helper;

import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.sdk.kit.YLog;

import java.util.Timer;
import java.util.TimerTask;

class QueryOrderTimerTask extends TimerTask {
    final Yodo1PayHelper                helper;
    /**
     * Wall-clock start in milliseconds, compared against System.currentTimeMillis to bound the
     * whole loop.
     */
    final long                          timeStart;
    final Timer                         timer;
    final Yodo1PurchaseListener         callback;
    final String                        orderId;

    QueryOrderTimerTask(
            Yodo1PayHelper helper,
            long timeStart,
            Timer timer,
            Yodo1PurchaseListener callback,
            String orderId) {
        super();
        this.helper = helper;
        this.timeStart = timeStart;
        this.timer = timer;
        this.callback = callback;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        // More than 35000 ms (35 seconds) after timeStart, the loop stops with code 203 and sends
        // no further query. For example, a task started at 1000 and run at 36001 gives a
        // difference of 35001, which ends the loop.
        if (System.currentTimeMillis() - timeStart > 35000L) {
            YLog.w("opsQueryOrder loop time out, stop loop ...");
            timer.cancel();
            callback.purchased(203, orderId, null, null);
        } else {
            PaymentHelper
                    .getInstance().netQueryPayResult(orderId, new SyncPayResultListener() {
                        @Override
                        public void callBack(QueryResult opsPayResult, String orderid) {
                            YLog.i("query order , queryResult = " + opsPayResult);
                            // Both successful stop results, synchronous or not, report code 1.
                            if (opsPayResult == QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO
                                    || opsPayResult == QueryResult.STOP_LOOP_SUCCESSFUL) {
                                YLog.i("query order success, stop loop");
                                timer.cancel();
                                callback.purchased(1, orderId, null, null);
                            } else if (opsPayResult == QueryResult.STOP_LOOP_FAILED) {
                                YLog.i("query order failed, stop loop");
                                timer.cancel();
                                callback.purchased(
                                        0,
                                        orderId,
                                        null,
                                        null);// 订单异常
                            } else if (opsPayResult == QueryResult.STOP_LOOP_UNKNOWN
                                    || opsPayResult == QueryResult.NET_ERROR) {
                                // The counter is incremented before the check. If it starts at 0,
                                // the 26th unknown or network-error result is the first above 25
                                // and stops the loop.
                                Yodo1PayHelper.incrementRetryCount(helper);
                                if (Yodo1PayHelper.getRetryCount(helper) > 25) {
                                    timer.cancel();
                                    // after too many unknown results the order is reported as unconfirmed
                                    callback.purchased(203, orderId, null, null);
                                    YLog.i("query order unknown, stop retry ");
                                } else {
                                    YLog.i("query order unknown, retry : "
                                            + Yodo1PayHelper.getRetryCount(helper));
                                }
                            } else {
                                // Any other result keeps polling without touching the retry
                                // counter; the 35-second timeout still bounds the loop.
                                YLog.i("query order unknown, continue loop");
                            }
                        }
                    });
        }
    }
}
