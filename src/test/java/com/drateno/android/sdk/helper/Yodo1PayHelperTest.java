/*
 * Checks that Yodo1PurchaseLocal.pay still ends in a purchased callback in three cases: the server
 * fails to create the order, the store is paid while the server holds the order unpaid, or the
 * game activity has been destroyed. Each case is set up through OpsEndpoints' failing paths and
 * stored orders and through IabHelper's paid skus. Results are read from the listener's last
 * purchased line.
 */
package com.drateno.android.sdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.util.IabHelper;
import com.drateno.android.sdk.PurchaseTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.OpsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class Yodo1PayHelperTest extends PurchaseTestBase {
    private static final String PURCHASED = "listener Yodo1PurchaseListener.purchased[";
    /**
     * Buys coins_100 on "channel" with an empty third argument.
     */
    private static final String PAY = "com.drateno.android.sdk.local.Yodo1PurchaseLocal.pay [\"coins_100\",\"channel\",\"\"]";

    @Before
    public void listener() {
        host.line("com.drateno.android.sdk.open.Yodo1Purchase.init []");
        // Lets a second pass before the first pay.
        host.line("wait 1000");
    }

    @Test
    public void orderTheServerDoesNotCreateEndsWith206() {
        // With no order id, the result reads "206, null".
        OpsEndpoints.failing.add("/ops/payment/generateOrderId");
        host.line(PAY);
        host.line("wait 1000");
        assertTrue(last(PURCHASED), last(PURCHASED).startsWith("206, null, "));

        // Clearing first leaves only order creation failing, so an ORD id exists yet the result is
        // still 206.
        OpsEndpoints.failing.clear();
        OpsEndpoints.failing.add("/ops/payment/createOrder");
        host.line(PAY);
        host.line("wait 1500");
        String purchased = last(PURCHASED);
        assertTrue(purchased, purchased.startsWith("206, ORD"));
        assertTrue("the store is not asked", output.toString().contains("placeOrderByOps onResult,resultCode:Failed"));
        String tracked = last("D/Yodo1Analytics: eventAnalytics iap_create_order ");
        // The tracked create-order event reports the failure with code 206.
        assertTrue(tracked, tracked.contains("success=false") && tracked.contains("code=206") && tracked.endsWith("-> UMeng"));
    }

    @Test
    public void storePaymentOfAnOrderTheServerHoldsUnpaidFails() {
        // The store treats the sku as bought, but the server's order stays at status 0, so the
        // result is 0.
        IabHelper.paidSkus.add("com.drateno.roda.coins100");
        host.line(PAY);
        host.line("wait 2000");
        String purchased = last(PURCHASED);
        assertTrue(purchased, purchased.startsWith("0, ORD"));
        // The order id is the second ", "-separated field, and optInt's -1 default makes a missing
        // status fail the check.
        assertEquals(0, OpsEndpoints.orders.get(purchased.split(", ")[1]).optInt("status", -1));
    }

    @Test
    public void payAfterTheGameActivityIsDestroyedStillEnds() {
        host.line("com.drateno.android.sdk.open.Yodo1Game.onDestroy []");
        host.line(PAY);
        host.line("wait 1500");
        String purchased = last(PURCHASED);
        // The null check comes first, so a missing line fails with "null" as the message instead
        // of throwing.
        assertTrue(String.valueOf(purchased), purchased != null && purchased.startsWith("0, ORD"));
    }
}
