/*
 * Handles the order-placement response from the step CreateOrderCallback started. It may update
 * the product price, passes the result to Yodo1PayHelper.access$37200 and stores the raw response
 * on the product before branching on the result code. Success records a create-order event and
 * continues through access$36600 with the product's configuration element. Any other code reports
 * 206 and records a failed create-order event.
 */
package com.drateno.android.sdk.helper;

import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.sdk.kit.YLog;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.android.sdk.purchase.Yodo1PruchaseTrackUtil;
import com.drateno.android.sdk.purchase.Yodo1PurchaseDataAnalytics;

import org.json.JSONObject;
import org.w3c.dom.Element;

class VerifyPriceCallback implements Yodo1OpsCallback {

    final CreateOrderCallback createOrderCallback;

    VerifyPriceCallback(CreateOrderCallback _pCallback) {
        createOrderCallback = _pCallback;
    }

    @Override
    public void onResult(Yodo1OpsCallback.ResultCode resultCode, String s) {
        try {
            // optString returns an empty string when the key is absent, so Double.valueOf throws
            // and the price stays unchanged; "verified_price":"4.99" sets 4.99, while "0" or a
            // negative value is ignored.
            double price = Double.valueOf((new JSONObject(s)).optString("verified_price")).doubleValue();
            if (price > 0D) {
                createOrderCallback.data.setProductPrice(price);
            }
        }catch(Exception _ex) {
        }
        // Runs before the result code is checked, so it also receives failed results.
        Yodo1PayHelper.access$37200(createOrderCallback.payHelper, createOrderCallback.data.getOrderId(), resultCode, createOrderCallback.data, createOrderCallback.paymentId);
        createOrderCallback.data.setResponse(s);
        Element _lproduct = Yodo1ProductFactory.getInstance().getProductElement(createOrderCallback.data.getProductId());
        YLog.i("[Yodo1PayHelper]", "placeOrderByOps onResult,resultCode:" + resultCode + " msg:" + s);
        if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
            Yodo1PurchaseDataAnalytics.getInstance().track_iap_create_order(createOrderCallback.activity, createOrderCallback.data, createOrderCallback.paymentId, true, 0, null, Yodo1PruchaseTrackUtil.getDurationMilliseconds(createOrderCallback.startTime));
            Yodo1PayHelper.access$36600(createOrderCallback.payHelper, createOrderCallback.activity, createOrderCallback.adapter, createOrderCallback.paymentId, createOrderCallback.data, _lproduct, Yodo1UserCenter.getUser());
        }else {
            Yodo1PayHelper.access$36300(createOrderCallback.payHelper, createOrderCallback.activity);
            createOrderCallback.payHelper.purchased(206, createOrderCallback.data, "failed by channel order create");
            Yodo1PurchaseDataAnalytics.getInstance().track_iap_create_order(createOrderCallback.activity, createOrderCallback.data, createOrderCallback.paymentId, false, 206, "failed by channel order create", Yodo1PruchaseTrackUtil.getDurationMilliseconds(createOrderCallback.startTime));
        }
    }
}
