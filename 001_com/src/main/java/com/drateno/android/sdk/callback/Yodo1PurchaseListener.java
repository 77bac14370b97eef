package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;

import java.util.List;

/**
 * The game's listener for purchases. Codes: 1 success, 0 failed, 2 cancelled, 203 order not
 * confirmed, 205 login failed, 206 order not created, 208 already owned.
 */
public interface Yodo1PurchaseListener {

    void purchased(int code, String orderId, ProductData productData, PayType payType);

    void queryProductInfo(int code, List<ProductData> products);

    void restorePurchased(int code, List<ProductData> products);

    default void queryMissOrder(int code, List<ProductData> products) {
    }

    default void querySubscriptions(int code, long expireTime, List<ProductData> products) {
    }

    default void inAppVerifyPurchased(int code, List<ProductData> products) {
    }

    default void sendGoods(int code, String payCode) {
    }

    default void sendGoodsFail(int code, String payCode) {
    }
}
