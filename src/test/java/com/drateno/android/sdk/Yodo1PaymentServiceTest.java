/*
 * Checks that a missed order queued in the builder is submitted again until the server accepts it.
 * A paid purchase supplies a real order id, the main looper is moved 30 seconds ahead so the retry
 * runs, and the submit endpoint fails on the first round.
 */
package com.drateno.android.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Queue;

import stubs.server.OpsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class Yodo1PaymentServiceTest extends PurchaseTestBase {

    @Test
    public void localMissedOrderIsSubmittedAgainUntilTheServerHearsIt() {
        assertTrue(output.toString().contains("service com.drateno.android.sdk.Yodo1PaymentService"));
        // an order the server holds paid, which the game could not confirm
        OpsEndpoints.paidItems.add("coins_100");
        host.line("com.drateno.android.sdk.open.Yodo1Purchase.init []");
        host.line("com.drateno.android.sdk.local.Yodo1PurchaseLocal.pay [\"coins_100\",\"channel\",\"\"]");
        host.line("wait 1500");
        // The order id is the second comma-separated field of the purchased listener's line.
        String orderId = last("listener Yodo1PurchaseListener.purchased[").split(", ")[1];
        Queue<String> missed = Yodo1Builder.getInstance().getLocalMissOrders();
        missed.offer(orderId);

        OpsEndpoints.failing.add("/ops/payment/submitLocalOrder");
        // Fake main-looper time moves the retry forward, and the wait lets the network answer
        // arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        host.line("wait 500");
        assertTrue("a network error puts it back", missed.contains(orderId));

        OpsEndpoints.failing.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        host.line("wait 500");
        // Once the endpoint answers again, the order leaves the queue and the success line is
        // logged.
        assertFalse(missed.contains(orderId));
        assertTrue(output.toString().contains("submit LocalOrder success , orderid = " + orderId));
    }
}
