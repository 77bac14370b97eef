package com.android.vending.billing.util;

/**
 * Stand-in for Google Play billing's details of an item: its shown price, the price in millionths
 * of the currency, the currency, title and description.
 */
public class SkuDetails {
    private final String price;
    private final long priceMicros;
    private final String currencyCode;
    private final String title;
    private final String description;

    SkuDetails(String price, long priceMicros, String currencyCode, String title, String description) {
        this.price = price;
        this.priceMicros = priceMicros;
        this.currencyCode = currencyCode;
        this.title = title;
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "SkuDetails " + title + " " + price;
    }
}
