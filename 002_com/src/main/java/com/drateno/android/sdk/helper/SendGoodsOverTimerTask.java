/*
 * On each timer tick, tells the server that goods were delivered for every order id in the array,
 * and cancels the timer once a call succeeds. The notice therefore repeats until the server
 * accepts it. A failed or null result leaves the timer running, with no retry limit or timeout in
 * this task.
 */
package com.drateno.android.sdk.helper;

import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.sdk.kit.YLog;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

class SendGoodsOverTimerTask extends TimerTask {
    final Yodo1PayHelper                helper;
    final String[]                      orders;
    final Timer                         timer;

    SendGoodsOverTimerTask(
            Yodo1PayHelper helper,
            String[] orders,
            Timer timer) {
        super();
        this.helper = helper;
        this.orders = orders;
        this.timer = timer;
    }

    @Override
    public void run() {
        PaymentHelper
                .getInstance()
                .netSendGoodsOver(Arrays.asList(orders), new Yodo1OpsCallback() {
                    @Override
                    public void onResult(
                            ResultCode resultCode, String msg) {
                        if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                            YLog.i("Yodo1PayHelper , 通知发货 >>>>> success");
                            timer.cancel();
                        }
                    }
                });
    }
}
