package com.drateno.android.sdk.constants;

/**
 * A way to pay. Its name is the code of the channel adapter that takes the payment; channel is the
 * game's own publishing channel. The cashier names two of them in capitals: ALIPAY and WECHAT
 * are the same pay types as alipay and wechat.
 */
public class PayType {
    public static final PayType wechat = new PayType(1, "Wechat");
    public static final PayType alipay = new PayType(2, "Alipay");
    public static final PayType channel = new PayType(3, "Channel");
    public static final PayType carriers = new PayType(4, "Carriers");
    public static final PayType WECHAT = wechat;
    public static final PayType ALIPAY = alipay;

    private final int value;
    private final String name;

    private PayType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int val() {
        return value;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
