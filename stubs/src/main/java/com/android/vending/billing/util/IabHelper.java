package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drateno.android.sdk.helper.Yodo1ProductFactory;

import org.w3c.dom.Element;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Google Play's in-app billing helper. The store is reachable and lists the game's
 * products (its catalog is the game's product data: fidGooglePlay, productName, productDesc,
 * productPrice, currency), but nobody pays: a purchase flow ends cancelled by the player. Only a
 * test's own call puts an item in paidSkus; its purchase flow then ends paid, and the player owns
 * the item until it is consumed. Answers come on the main thread, as the store's do.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";
    /** Items whose purchase flow ends paid; only a test adds to it. */
    public static final Set<String> paidSkus = ConcurrentHashMap.newKeySet();
    /** The items the player owns, by sku. */
    private static final Map<String, Purchase> owned = new ConcurrentHashMap<>();
    private static int nextOrder;
    private boolean debug;
    private boolean disposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        answer(() -> listener.onIabSetupFinished(new IabResult(0, "Setup successful.")));
    }

    /** The stand-in's operations never overlap, so there is no operation to end. */
    public void flagEndAsync() {
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, final OnIabPurchaseFinishedListener listener) {
        final IabResult result;
        Purchase purchase = null;
        if (owned.containsKey(sku)) {
            result = new IabResult(7, "Item Already Owned");
        } else if (paidSkus.contains(sku)) {
            purchase = new Purchase(sku, "GPA.0000-" + (++nextOrder));
            owned.put(sku, purchase);
            result = new IabResult(0, "Success");
        } else {
            result = new IabResult(-1005, "User canceled.");
        }
        log("purchase flow " + sku + ": " + result);
        final Purchase paid = purchase;
        answer(() -> listener.onIabPurchaseFinished(result, paid));
    }

    /** Purchase flows end without the store's activity, so no activity result is theirs. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        final IabResult result = purchase != null && owned.remove(purchase.sku, purchase)
                ? new IabResult(0, "Successful consume of sku " + purchase.sku) : new IabResult(8, "Item not owned");
        log("consume " + purchase + ": " + result);
        answer(() -> listener.onConsumeFinished(purchase, result));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> skus, final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        for (String sku : skus) {
            if (owned.containsKey(sku)) {
                inventory.purchases.put(sku, owned.get(sku));
            }
        }
        if (querySkuDetails) {
            for (Element product : Yodo1ProductFactory.getInstance().getAllProduct()) {
                String sku = product.getAttribute("fidGooglePlay");
                if (skus.contains(sku)) {
                    double price = Double.parseDouble(product.getAttribute("productPrice"));
                    NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
                    format.setCurrency(Currency.getInstance(product.getAttribute("currency")));
                    inventory.details.put(sku, new SkuDetails(format.format(price), Math.round(price * 1000000), product.getAttribute("currency"),
                            product.getAttribute("productName"), product.getAttribute("productDesc")));
                }
            }
        }
        log("inventory of " + skus + ": owned " + inventory.purchases.keySet());
        answer(() -> listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory));
    }

    public void dispose() {
        disposed = true;
    }

    private void answer(final Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!disposed) {
                answer.run();
            }
        });
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
