/*
 * Starts the SDK with the Cocos app key before every test, then sends CocosYodo1SDK,
 * CocosYodo1Payment or CocosYodo1UI lines and reads the last native CocosYodo1SDK line for the
 * method under test, with last() stripping the prefix. Store and ops server start unpaid, so a
 * plain purchase ends in state 2; marking a product paid in both gives state 1.
 */
package com.drateno.android.sdk.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.util.IabHelper;
import com.drateno.android.dmp.Yodo1DMPPrivacy;
import com.drateno.android.sdk.PurchaseTestBase;
import com.drateno.android.sdk.Yodo1Builder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.OpsEndpoints;

/** A Cocos game's calls, as the start makes them; the engine's stand-in prints what it hears. */
@RunWith(RobolectricTestRunner.class)
public class CocosYodo1SDKTest extends PurchaseTestBase {
    private static final String SDK = "com.drateno.android.sdk.cocos.CocosYodo1SDK.";
    private static final String PAYMENT = "com.drateno.android.sdk.cocos.CocosYodo1Payment.";
    private static final String NATIVE = "native CocosYodo1SDK.";

    @Before
    public void initSDK() {
        host.line(SDK + "initSDK [\"cocos-app-key\"]");
        // Gives the start time to finish before a test looks at its effects.
        host.line("wait 300");
    }

    @Test
    public void initSdkStartsTheSdkAndItsBridgesAndPassesConsentOn() {
        assertEquals("cocos-app-key", Yodo1Builder.getInstance().getAppKey());
        assertSame(host.activity(), CocosYodo1UI.mainactivity);
        assertTrue(output.toString().contains("service com.drateno.android.sdk.Yodo1PaymentService"));

        // Reporting is off while consent is withheld or the under-age tag is set, and on only with
        // consent given and the tag cleared.
        host.line(SDK + "setUserConsent [false]");
        assertFalse(Yodo1DMPPrivacy.getInstance().isReportData());
        host.line(SDK + "setUserConsent [true]");
        host.line(SDK + "setTagForUnderAgeOfConsent [true]");
        assertFalse(Yodo1DMPPrivacy.getInstance().isReportData());
        host.line(SDK + "setTagForUnderAgeOfConsent [false]");
        assertTrue(Yodo1DMPPrivacy.getInstance().isReportData());
    }

    @Test
    public void payEndsInPayStateUnpaidWithTheProductId() {
        // The plain pay opens a picker; choosing Google Play and then Pay reaches the store, which
        // answers unpaid.
        host.line(PAYMENT + "pay [\"coins_100\"]");
        host.line("click Google Play");
        host.line("click Pay");
        host.line("wait 1500");
        assertEquals("2, coins_100]", last(NATIVE + "payState["));

        // With the channel list passed in, no clicks are needed before the answer.
        host.line(PAYMENT + "pay [[\"channel\"],\"coins_500\"]");
        host.line("wait 1500");
        assertEquals("2, coins_500]", last(NATIVE + "payState["));
    }

    @Test
    public void requestProductsSendsEachProductWithItsFields() {
        host.line(PAYMENT + "requestProducts []");
        host.line("wait 500");
        String[] lines = output.toString().split("\n");
        int products = 0;
        for (String line : lines) {
            // Counts one per product line; three products come back, and the last is no_ads.
            products += line.startsWith(NATIVE + "requestProductInfo[") ? 1 : 0;
        }
        assertEquals(3, products);
        // The fields run product id, store id, title, description, price and currency.
        assertEquals("no_ads, com.drateno.roda.noads, No ads, Plays without ads, 2.99, USD]", last(NATIVE + "requestProductInfo["));

        // Clearing the output makes the next last() read only the single-product answer.
        forget();
        host.line(PAYMENT + "requestProductById [\"coins_500\"]");
        host.line("wait 500");
        assertEquals("coins_500, com.drateno.roda.coins500, 500 coins, A chest of 500 coins, 3.99, USD]", last(NATIVE + "requestProductInfo["));
    }

    @Test
    public void queryMissorderSendsEachPaidUndeliveredOrder() {
        // Marked paid on the ops server and, under its store id, in the store, so the purchase
        // succeeds with state 1.
        OpsEndpoints.paidItems.add("coins_500");
        IabHelper.paidSkus.add("com.drateno.roda.coins500");
        host.line(PAYMENT + "pay [[\"channel\"],\"coins_500\"]");
        host.line("wait 2000");
        assertEquals("1, coins_500]", last(NATIVE + "payState["));
        host.line(PAYMENT + "queryMissorder []");
        host.line("wait 500");
        String missed = last(NATIVE + "queryMissOrder[");
        // The missed order is reported as the product id followed by an order id that starts with
        // ORD.
        assertTrue(missed, missed.startsWith("coins_500, ORD"));
    }

    @Test
    public void exitGameShowsTheExitDialogAndItsButtonCallsExit() {
        host.line("com.drateno.android.sdk.cocos.CocosYodo1UI.exitGame []");
        assertEquals(" | Leave the game?", last("dialog "));
        // Nothing reaches the native exit until a button is clicked; OK sends 1 and No sends 2.
        assertNull(last(NATIVE + "exit["));
        host.line("click OK");
        assertEquals("1]", last(NATIVE + "exit["));
        host.line("com.drateno.android.sdk.cocos.CocosYodo1UI.exitGame []");
        host.line("click No");
        assertEquals("2]", last(NATIVE + "exit["));
    }
}
