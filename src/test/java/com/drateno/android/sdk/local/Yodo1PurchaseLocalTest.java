/*
 * Tests Yodo1PurchaseLocal's pay, discount pay, missed orders and restore, and the calls it does
 * not offer. Results are read from the Java game's Yodo1PurchaseListener lines. The order server's
 * stored orders and paid items, and the store's paid skus, set up each case before the calls run.
 */
package com.drateno.android.sdk.local;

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
public class Yodo1PurchaseLocalTest extends PurchaseTestBase {
    static final String LISTENER = "listener Yodo1PurchaseListener.";
    static final String LOCAL = "com.drateno.android.sdk.local.Yodo1PurchaseLocal.";

    /** The Java game's listener; a second after the last pay, as pay drops closer calls. */
    @Before
    public void listener() {
        host.line("com.drateno.android.sdk.open.Yodo1Purchase.init []");
        host.line("wait 1000");
    }

    @Test
    public void payWithAPayTypeEndsCancelledInTheStore() {
        // The third argument is non-empty here, "level=3".
        host.line(LOCAL + "pay [\"coins_500\",\"channel\",\"level=3\"]");
        host.line("wait 1500");
        String purchased = last(LISTENER + "purchased[");
        // The result is 2 with the channel code last, and the server's order stays unpaid at
        // status 0.
        assertTrue(purchased, purchased.startsWith("2, ORD") && purchased.endsWith(", Channel]"));
        assertEquals(0, OpsEndpoints.orders.get(purchased.split(", ")[1]).optInt("status", -1));
    }

    @Test
    public void discountPayOrdersAtTheDiscountedPrice() {
        host.line(LOCAL + "discountPay [\"no_ads\",0.5,\"channel\",\"\"]");
        host.line("wait 1500");
        // The order id is the second field of the purchased line.
        String orderId = last(LISTENER + "purchased[").split(", ")[1];
        // 2.99 x 0.5, rounded half up
        assertEquals("1.5", OpsEndpoints.orders.get(orderId).optString("money"));
    }

    @Test
    public void paidOrderIsMissedUntilItsGoodsAreSent() {
        // Both the server and the store treat coins_500 as paid, so pay reports 1.
        OpsEndpoints.paidItems.add("coins_500");
        IabHelper.paidSkus.add("com.drateno.roda.coins500");
        host.line(LOCAL + "pay [\"coins_500\",\"channel\",\"\"]");
        host.line("wait 2000");
        String purchased = last(LISTENER + "purchased[");
        assertTrue(purchased, purchased.startsWith("1, ORD"));
        String orderId = purchased.split(", ")[1];

        host.line("com.drateno.android.sdk.open.Yodo1Purchase.queryMissOrder []");
        host.line("wait 500");
        String missed = last(LISTENER + "queryMissOrder[");
        // The paid order is listed as missed until sendGoods names it; after that the list is
        // empty.
        assertTrue(missed, missed.startsWith("1, [ProductData") && missed.contains("\"orderId\":\"" + orderId + "\""));

        host.line("com.drateno.android.sdk.open.Yodo1Purchase.sendGoods [[\"" + orderId + "\"]]");
        host.line("wait 500");
        host.line("com.drateno.android.sdk.open.Yodo1Purchase.queryMissOrder []");
        host.line("wait 500");
        assertEquals("1, []]", last(LISTENER + "queryMissOrder["));
    }

    @Test
    public void restoreProductStartsAndIsAnsweredLater() {
        host.line(LOCAL + "restoreProduct []");
        // restoreProduct returns true at once, and its listener result only follows after the
        // wait.
        assertEquals("true", last("return "));
        host.line("wait 800");
        assertTrue(last(LISTENER + "restorePurchased[").startsWith("1, ["));
    }

    @Test
    public void subscriptionsAndInAppVerifyAreNotOffered() {
        host.line(LOCAL + "querySubscriptions []");
        // Both calls answer straight away with code 0 and an empty list.
        assertEquals("0, 0, []]", last(LISTENER + "querySubscriptions["));
        host.line(LOCAL + "inAppVerify []");
        assertEquals("0, []]", last(LISTENER + "inAppVerifyPurchased["));
    }
}
