package com.drateno.sdk.adapter.entity;

/**
 * A product as a channel sells it: the channel's product id (channelFid) and price, and, in a
 * payment, the order it belongs to.
 */
public class ChannelPayInfo {
    private String productId;
    private String productName;
    private String productDesc;
    private double productPrice;
    private String priceDisplay;
    private String currency;
    private int coin;
    private String channelFid;
    private boolean isRepeated;
    private String orderId;
    private String response;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    /**
     * @return true for a product that is bought again and again (consumed after each purchase)
     */
    public boolean isRepeated() {
        return isRepeated;
    }

    public void setIsRepeated(boolean isRepeated) {
        this.isRepeated = isRepeated;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The ops server's answer to the order.
     */
    public void setResponse(String response) {
        this.response = response;
    }

}
