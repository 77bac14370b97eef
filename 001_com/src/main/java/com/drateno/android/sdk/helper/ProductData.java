/*
 * Holds one product's catalog data and, after purchase, its order id and the channel's answer.
 * build looks the product up in Yodo1ProductFactory and turns a missing product into
 * ProductNotFindException. getJson and toString render the fields for callers and logs. productId
 * has no setter; every other field is filled by setters later, so it may be null or zero until
 * then.
 */
package com.drateno.android.sdk.helper;

import com.drateno.android.sdk.exception.ProductNotFindException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A product of the game and, once bought, its order: built from the game's product data, the
 * channel's price filled in by a product query.
 */
public class ProductData implements Serializable {
    private String productId;
    private String productName;
    private String productDesc;
    private double productPrice;
    private String priceDisplay;
    private String currency;
    private int coin;
    private String channelFid;
    private String orderId;
    private String response;
    /**
     * Kept only for toString; getJson leaves it out, as it does response.
     */
    private String extra;

    public ProductData(String productId) {
        this.productId = productId;
    }

    /**
     * @return a new ProductData from the game's product data
     */
    public static ProductData build(String productId) throws ProductNotFindException {
        ProductData data = Yodo1ProductFactory.getInstance().getProductData(productId);
        // A null from the factory becomes ProductNotFindException, so build never returns null.
        if (data == null) {
            throw new ProductNotFindException(productId);
        }
        return data;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getPriceDisplay() {
        return priceDisplay;
    }

    public void setPriceDisplay(String priceDisplay) {
        this.priceDisplay = priceDisplay;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getChannelFid() {
        return channelFid;
    }

    public void setChannelFid(String channelFid) {
        this.channelFid = channelFid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @return the server's or the channel's answer for the order
     */
    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            // A null string field is dropped rather than written as null, because JSONObject.put
            // removes the key when the value is null. Numeric fields are written even when zero.
            json.put("productId", productId);
            json.put("productName", productName);
            json.put("productDesc", productDesc);
            // JSONObject.put throws JSONException for a NaN or infinite double. The catch only
            // prints the trace, so the returned object then lacks productPrice and every key after
            // it.
            json.put("productPrice", productPrice);
            json.put("priceDisplay", priceDisplay);
            json.put("currency", currency);
            json.put("coin", coin);
            json.put("channelFid", channelFid);
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Example: productId "p1" with extra null prints ProductData followed by the JSON text; a
        // non-null extra "x" appends " extra x".
        return "ProductData" + getJson() + (extra == null ? "" : " extra " + extra);
    }
}
