/*
 * Receives the order-creation response and reads data.orderId from its JSON. It stores the id on
 * the product and passes the order, with extra data built by the adapter, to
 * Yodo1PayHelper.access$36500, chaining a VerifyPriceCallback that refers back to this object. If
 * the id can't be read, it reports 206 and records a failed create-order event.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.sdk.kit.YLog;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.android.sdk.purchase.Yodo1PruchaseTrackUtil;
import com.drateno.android.sdk.purchase.Yodo1PurchaseDataAnalytics;
import com.drateno.sdk.adapter.function.PayAdapterBase;

import org.json.JSONObject;

class CreateOrderCallback implements Yodo1OpsCallback {
    final Yodo1PayHelper payHelper;

    final Activity activity;

    final ProductData data;

    final String paymentId;

    final long startTime;

    final PayAdapterBase adapter;

    CreateOrderCallback(Yodo1PayHelper _pPayHelper, Activity _pActivity, ProductData _pProductData, String _pPaymentId, long _pStartTime, PayAdapterBase _pPayAdapterBase) {
        payHelper = _pPayHelper;
        activity = _pActivity;
        data = _pProductData;
        paymentId = _pPaymentId;
        startTime = _pStartTime;
        adapter = _pPayAdapterBase;
    }

    @Override
    public void onResult(Yodo1OpsCallback.ResultCode resultCode, String s) {
        String orderId;
        try {
            // resultCode is not checked here; any response without a data object holding a string
            // orderId, including a null or malformed body, lands in the catch.
            orderId = (new JSONObject(s)).getJSONObject("data").getString("orderId");
            YLog.i("[Yodo1PayHelper]", "generateOrderIdByOps\u6210\u529f\uff0corderid:" + orderId);
        }catch(Exception exception) {
            YLog.i("[Yodo1PayHelper]", "generateOrderIdByOps\u5931\u8d25.");
            Yodo1PayHelper.access$36300(payHelper, activity);
            payHelper.purchased(206, data, "generateOrderId failed");
            Yodo1PurchaseDataAnalytics.getInstance().track_iap_create_order(activity, data, paymentId, false, 206, "generateOrderId failed", Yodo1PruchaseTrackUtil.getDurationMilliseconds(startTime));
            return;
        }
        data.setOrderId(orderId);
        String orderExtra = adapter.createOrderExtra(data, Yodo1UserCenter.getUser());
        YLog.i("[Yodo1PayHelper]", "pay, createOrderExtra = " + orderExtra);
        // VerifyPriceCallback reads activity, data, paymentId, startTime and adapter back from
        // this instance, so these fields must stay set.
        Yodo1PayHelper.access$36500(payHelper, activity, adapter, paymentId, data, orderExtra, new VerifyPriceCallback(this));
    }
}
