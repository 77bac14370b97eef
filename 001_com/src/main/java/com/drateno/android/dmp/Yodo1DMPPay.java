package com.drateno.android.dmp;

/**
 * A charge (a purchase with real money) as the analytics plug-ins hear of it: made at the charge
 * request and handed on when the order succeeds.
 */
public class Yodo1DMPPay {
    private final String orderId;
    private final String productId;
    private final double productPrice;
    private final String currency;
    private final double coin;
    private final String payChannel;

    public Yodo1DMPPay(String orderId, String productId, double productPrice, String currency, double coin, String payChannel) {
        this.orderId = orderId;
        this.productId = productId;
        this.productPrice = productPrice;
        this.currency = currency;
        this.coin = coin;
        this.payChannel = payChannel;
    }

    public double getProductPrice() {
        return productPrice;
    }

    /**
     * @return the game coins the charge buys
     */
    public double getCoin() {
        return coin;
    }

    public String getPayChannel() {
        return payChannel;
    }

    @Override
    public String toString() {
        return "order " + orderId + ", product " + productId + ", price " + productPrice + " " + currency
                + ", coin " + coin + ", pay channel " + payChannel;
    }
}
