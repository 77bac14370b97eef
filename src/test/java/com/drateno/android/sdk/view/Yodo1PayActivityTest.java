/*
 * Checks the cashier screen that pay opens on top of the game's activity. It lists only the game's
 * pay types, and paying through it finishes the screen and reports the purchase to the listener
 * registered by init. Back and the exit button each cancel the purchase. The purchase listener
 * lines printed by the host are read through last.
 */
package com.drateno.android.sdk.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateno.android.sdk.PurchaseTestBase;
import com.drateno.android.sdk.kit.RR;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Yodo1PayActivityTest extends PurchaseTestBase {
    /**
     * Prefix of the line the host prints when the purchase listener's purchased method runs; its
     * arguments follow.
     */
    private static final String PURCHASED = "listener Yodo1PurchaseListener.purchased[";
    private static final String PAY = "com.drateno.android.sdk.open.Yodo1Purchase.pay [\"coins_100\"]";

    @Before
    public void listener() {
        // init comes before every test, so the purchased callbacks are printed.
        host.line("com.drateno.android.sdk.open.Yodo1Purchase.init []");
    }

    @Test
    public void cashierListsTheGamesPayTypesAndItsButtonPays() {
        host.line(PAY);
        assertTrue(host.activity() instanceof Yodo1PayActivity);
        forget();
        host.line("screen");
        // The trailing newline makes the match exact; Alipay must not be listed.
        assertTrue(output.toString().contains("text Google Play\n"));
        assertFalse(output.toString().contains("text Alipay"));

        // The pay type is chosen first, then Pay; the wait lets the store and the servers answer.
        host.line("click Google Play");
        host.line("click Pay");
        host.line("wait 1500");
        assertFalse(host.activity() instanceof Yodo1PayActivity);
        // The listener's arguments start with 2 and an order id that begins with ORD.
        assertTrue(last(PURCHASED), last(PURCHASED).startsWith("2, ORD"));
        // the purchase went on in the game's activity, whose loading dialog is gone again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyListOfPayTypesOffersTheGamesOnes() {
        // An empty JSON array comes before the product id, and the screen still offers Google
        // Play.
        host.line("com.drateno.android.sdk.open.Yodo1Purchase.pay [[],\"coins_100\"]");
        assertTrue(host.activity() instanceof Yodo1PayActivity);
        host.line("screen");
        assertTrue(output.toString().contains("text Google Play\n"));
    }

    @Test
    public void backAndCloseCancelThePurchase() {
        host.line(PAY);
        host.line("back");
        // Cancelling reports 2 with a null order id, followed by the product data.
        assertTrue(last(PURCHASED), last(PURCHASED).startsWith("2, null, ProductData"));
        assertFalse(host.activity() instanceof Yodo1PayActivity);

        forget();
        host.line(PAY);
        // The exit button is found by its resource name through RR.id and clicked directly; the
        // wait lets the callback print.
        host.activity().findViewById(RR.id(host.activity(), "cashier_btn_exit")).performClick();
        host.line("wait 100");
        assertTrue(last(PURCHASED), last(PURCHASED).startsWith("2, null, ProductData"));
    }
}
