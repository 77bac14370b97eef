/*
 * Repeatedly submits one locally recorded order to the server on each timer tick until it is
 * accepted, rejected, times out or runs out of retries. The loop is bounded to 35 seconds from
 * timeStart and uses the helper's retry counter. Only network errors count as retries; any result
 * other than success or a network error stops at once with code 0. When retries run out, the order
 * id is queued in the global missed-order queue before code 203 is reported.
 */
package com.drateno.android.sdk.helper;

import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.sdk.kit.YLog;

import java.util.Timer;
import java.util.TimerTask;

class SubmitOrderTimerTask extends TimerTask {
    final Yodo1PayHelper                helper;
    final long                          timeStart;
    final Timer                         timer;
    final Yodo1PurchaseListener         callback;
    final String                        orderId;
    SubmitOrderTimerTask(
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
        // More than 35000 ms elapsed ends the loop with code 203; unlike the retry-limit path, the
        // order is not queued here.
        if (System.currentTimeMillis() - timeStart > 35000L) {
            YLog.w("submitOrder loop time out, stop loop ...");
            timer.cancel();
            callback.purchased(203, orderId, null, null);
        } else {
            PaymentHelper
                    .getInstance()
                    .netSubmitLocalOrder(orderId, new SyncPayResultListener() {
                        @Override
                        public void callBack(QueryResult opsPayResult, String extra) {
                            // Only STOP_LOOP_SUCCESSFUL counts as success here. Other stop
                            // results, including STOP_LOOP_SUCCESSFUL_SYNCHRO, fall to the final
                            // branch and report 0.
                            if (opsPayResult == QueryResult.STOP_LOOP_SUCCESSFUL) {
                                YLog.i("submit order success, stop loop");
                                timer.cancel();
                                callback.purchased(1, orderId, null, null);
                            } else if (opsPayResult == QueryResult.NET_ERROR) {
                                // Incremented before the check, so with a counter starting at 0
                                // the 26th network error is the first above 25 and ends the loop.
                                Yodo1PayHelper.incrementRetryCount(helper);
                                if (Yodo1PayHelper.getRetryCount(helper) > 25) {
                                    timer.cancel();
                                    // The id is queued before the listener is called, so it is
                                    // already in the missed-order queue when code 203 arrives.
                                    Yodo1Builder
                                            .getInstance()
                                            .getLocalMissOrders()
                                            .offer(orderId);
                                    callback.purchased(
                                            203,
                                            orderId,
                                            null,
                                            null);// 订单失败
                                    YLog.i("query order unknown, stop retry ");
                                } else {
                                    YLog.i("query order unknown, retry : "
                                            + Yodo1PayHelper.getRetryCount(helper));
                                }
                            } else {
                                // Every result that is neither success nor a network error ends
                                // here, including a null result.
                                YLog.i("submit order error, stop loop");
                                timer.cancel();
                                callback.purchased(
                                        0,
                                        orderId,
                                        null,
                                        null);// 订单异常
                            }
                        }
                    });
        }
    }
}
