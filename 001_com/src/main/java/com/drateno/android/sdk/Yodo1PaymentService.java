package com.drateno.android.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.drateno.android.ops.payment.PaymentHelper;

import java.util.Queue;

/**
 * Submits again, while the game runs, the orders paid in the channel that the ops server could not
 * be told of (Yodo1Builder's local missed orders): one order each period; an order that meets a
 * network error again goes back in the queue (OrderSubmitCallback).
 */
public class Yodo1PaymentService extends Service {
    static final long PERIOD = 30000L;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final Yodo1PaymentService$1 task = new Yodo1PaymentService$1(this);

    static Queue<String> _access$000(Yodo1PaymentService service) {
        return Yodo1Builder.getInstance().getLocalMissOrders();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(task);
        handler.postDelayed(task, PERIOD);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(task);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/**
 * One period of Yodo1PaymentService: submits the next local missed order, then waits the next
 * period.
 */
class Yodo1PaymentService$1 implements Runnable {
    final Yodo1PaymentService this$0;

    Yodo1PaymentService$1(Yodo1PaymentService service) {
        this$0 = service;
    }

    @Override
    public void run() {
        String orderId = Yodo1PaymentService._access$000(this$0).poll();
        if (orderId != null) {
            PaymentHelper.getInstance().netSubmitLocalOrder(orderId, new OrderSubmitCallback(this, orderId));
        }
        this$0.handler.postDelayed(this, Yodo1PaymentService.PERIOD);
    }
}
