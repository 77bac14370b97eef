package com.android.vending.billing.util;

/**
 * Stand-in for Google Play billing's purchase: an item the player owns until it is consumed.
 */
public class Purchase {
    final String sku;
    private final String orderId;

    Purchase(String sku, String orderId) {
        this.sku = sku;
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "Purchase " + sku + " order " + orderId;
    }
}
