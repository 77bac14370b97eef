/*
 * Drives the in-game payment bridge through the test host's script lines and checks the JSON
 * replies it sends back, together with the orders the stubbed server records. Each test plays a
 * bridge call, waits so the looper and the stub servers can answer, and then parses the last reply
 * line. Purchases, product queries, restores, delivery of goods and the pay-type list are covered.
 * The singleton is cleared before every test, so no test sees state left over from another.
 */
package com.drateno.android.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.util.IabHelper;
import com.drateno.android.sdk.PurchaseTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubs.server.OpsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class UnityYodo1PaymentTest extends PurchaseTestBase {
    /**
     * Prefix of the line the host prints for a message to the game's Shop object and its OnPayment
     * method; lastJson parses the JSON after the last such line.
     */
    private static final String UNITY = "UnitySendMessage Shop OnPayment ";
    /**
     * Prefix of a script line that calls a static method of the bridge; the JSON array after the
     * method name holds its arguments.
     */
    private static final String CALL = "com.drateno.android.sdk.unity.UnityYodo1Payment.";

    /** Unity makes its singleton once per game; each test starts a new game. */
    @Before
    public void newSingleton() throws Exception {
        // Sets the private static field to null through reflection, so the next bridge call builds
        // a new instance; otherwise one test's listener and state would carry into the next.
        Field instance = UnityYodo1Payment.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void purchaseCreatesTheOrderAndEndsCancelledInTheStore() throws Exception {
        host.line(CALL + "purchase [\"coins_100\",0,\"Shop\",\"OnPayment\"]");
        // The wait gives the looper and the stub servers time to answer; the reply is read only
        // after it.
        host.line("wait 1500");
        JSONObject result = lastJson(UNITY);
        // The test expects 2001 in resulType for a purchase reply and 0 in code, because the store
        // stub ends this purchase cancelled.
        assertEquals(2001, result.getInt("resulType"));
        assertEquals("cancelled, as Unity numbers it", 0, result.getInt("code"));
        assertEquals("coins_100", result.getString("uniformProductId"));
        // The server stub keeps each order under its id, so the id from the reply finds the order
        // the bridge created before the store step.
        JSONObject order = OpsEndpoints.orders.get(result.getString("orderId"));
        assertEquals("coins_100", order.getString("itemid"));
        assertEquals("0.99", order.getString("money"));
        assertEquals(0, order.getInt("status"));
    }

    @Test
    public void unknownProductFailsWithoutAnOrder() throws Exception {
        // Counts the orders first, so the last assertion can show that the unknown product added
        // none.
        int orders = OpsEndpoints.orders.size();
        host.line(CALL + "purchase [\"no_such_product\",0,\"Shop\",\"OnPayment\"]");
        host.line("wait 300");
        JSONObject result = lastJson(UNITY);
        assertEquals("failed, as Unity numbers it", 2, result.getInt("code"));
        // A purchase that fails before any order exists replies with an empty order id, not a
        // missing key.
        assertEquals("", result.getString("orderId"));
        assertEquals(orders, OpsEndpoints.orders.size());
    }

    @Test
    public void productQuerySendsEveryProductWithTheStorePrice() throws Exception {
        host.line(CALL + "requestProductsData [\"Shop\",\"OnPayment\"]");
        host.line("wait 300");
        JSONObject result = lastJson(UNITY);
        assertEquals(2003, result.getInt("resulType"));
        JSONArray products = result.getJSONArray("data");
        // The catalogue holds three products, and coins_100 comes first; its price arrives both as
        // display text and as a number.
        assertEquals(3, products.length());
        JSONObject coins = products.getJSONObject(0);
        assertEquals("coins_100", coins.getString("productId"));
        assertEquals("$0.99", coins.getString("priceDisplay"));
        assertEquals(0.99, coins.getDouble("productPrice"), 0);

        // The by-id query takes the product id before the object and method names and returns only
        // that one product.
        host.line(CALL + "requestProductsDataById [\"no_ads\",\"Shop\",\"OnPayment\"]");
        host.line("wait 300");
        products = lastJson(UNITY).getJSONArray("data");
        assertEquals(1, products.length());
        assertEquals("No ads", products.getJSONObject(0).getString("productName"));
    }

    @Test
    public void paidPurchaseIsRestoredUntilItsGoodsAreSent() throws Exception {
        // Marks the item paid on both sides: the server stub lists it, and the store stub reports
        // its SKU as owned, so the purchase replies with code 1.
        OpsEndpoints.paidItems.add("no_ads");
        IabHelper.paidSkus.add("com.drateno.roda.noads");
        host.line(CALL + "purchase [\"no_ads\",0,\"Shop\",\"OnPayment\"]");
        host.line("wait 2000");
        JSONObject result = lastJson(UNITY);
        assertEquals(1, result.getInt("code"));
        String orderId = result.getString("orderId");

        // the server's paid order, undelivered, and the store's non-consumable
        host.line(CALL + "restorePurchases [\"Shop\",\"OnPayment\"]");
        host.line("wait 800");
        result = lastJson(UNITY);
        assertEquals(2002, result.getInt("resulType"));
        assertEquals(2, result.getJSONArray("data").length());

        // sendGoods marks the server order delivered; after that, restore no longer lists it and
        // returns only the store's non-consumable.
        host.line(CALL + "sendGoods [\"" + orderId + "\"]");
        host.line("wait 500");
        assertTrue(OpsEndpoints.orders.get(orderId).getBoolean("delivered"));
        host.line(CALL + "restorePurchases [\"Shop\",\"OnPayment\"]");
        host.line("wait 800");
        JSONArray restored = lastJson(UNITY).getJSONArray("data");
        assertEquals(1, restored.length());
        assertEquals("no_ads", restored.getJSONObject(0).getString("productId"));
    }

    @Test
    public void payTypeListNamesTheChannelsTheGameHolds() throws Exception {
        host.line(CALL + "getPayTypeList []");
        // getPayTypeList returns its result directly, so it is read from the host's return line
        // instead of a message to the game.
        JSONObject types = new JSONObject(last("return "));
        assertEquals(1, types.getInt("channel"));
        assertEquals(0, types.getInt("alipay"));
        // The call must not print any line that starts with error.
        assertNull(last("error"));
    }
}
