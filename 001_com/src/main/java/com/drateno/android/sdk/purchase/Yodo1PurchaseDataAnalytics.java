package com.drateno.android.sdk.purchase;

import android.app.Activity;

import com.drateno.android.sdk.helper.ProductData;
import com.drateno.sdk.kit.YLog;

/**
 * Tracks each step of a purchase. The steps go to the SDK's log.
 */
public class Yodo1PurchaseDataAnalytics {
    private static final String TAG = "Yodo1PurchaseDataAnalytics";
    private static final Yodo1PurchaseDataAnalytics instance = new Yodo1PurchaseDataAnalytics();

    public static Yodo1PurchaseDataAnalytics getInstance() {
        return instance;
    }

    /**
     * The order was created on the ops server (success), or not, with the code and message why.
     */
    public void track_iap_create_order(Activity activity, ProductData data, String paymentId, boolean success, int code, String message, long durationMs) {
        YLog.i(TAG, "iap_create_order product: " + data.getProductId() + ", order: " + data.getOrderId() + ", payment: " + paymentId
                + ", success: " + success + ", code: " + code + ", message: " + message + ", " + durationMs + " ms");
    }
}
