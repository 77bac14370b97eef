package com.drateno.android.sdk.purchase;

import android.app.Activity;

import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.open.Yodo1Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks each step of a purchase: each step is an event (iap_<step>) to the SDK's analytics.
 */
public class Yodo1PurchaseDataAnalytics {
    private static final Yodo1PurchaseDataAnalytics instance = new Yodo1PurchaseDataAnalytics();

    public static Yodo1PurchaseDataAnalytics getInstance() {
        return instance;
    }

    /**
     * The order was created on the ops server (success), or not, with the code and message why.
     */
    public void track_iap_create_order(Activity activity, ProductData data, String paymentId, boolean success, int code, String message, long durationMs) {
        Map<String, Object> event = new HashMap<>();
        event.put("productId", data.getProductId());
        event.put("orderId", data.getOrderId());
        event.put("paymentId", paymentId);
        event.put("success", success);
        event.put("code", code);
        event.put("message", message);
        event.put("durationMs", durationMs);
        Yodo1Analytics.eventAnalytics("iap_create_order", event);
    }
}
