/*
 * Handles the result a channel payment adapter reports for one order and routes it on. A callback
 * within 2 seconds of the last time recorded on the shared Yodo1PayHelper is dropped. On status 1
 * it records a successful third-party-pay event, then either queries the order through
 * QueryOrderCallback or, when the adapter needs verification, calls payHelper.purchased directly.
 * Any other status reports to purchased at once and tracks a failure with code 210.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.android.sdk.constants.ProductData;
import com.drateno.android.sdk.kit.JsonUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.android.sdk.purchase.Yodo1PruchaseTrackUtil;
import com.drateno.android.sdk.purchase.Yodo1PurchaseDataAnalytics;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;
import com.drateno.sdk.adapter.function.PayAdapterBase;

class ChannelPayCallback implements ChannelSDKPayCallback {
    final Yodo1PayHelper payHelper;

    final ProductData data;

    final Activity activity;

    final String paymentId;

    final long startTime;

    final PayAdapterBase adapter;

    ChannelPayCallback(Yodo1PayHelper _pPayHelper, ProductData _pProductData, Activity _pActivity, String s, long l, PayAdapterBase _pPayAdapterBase) {
        payHelper = _pPayHelper;
        data = _pProductData;
        activity = _pActivity;
        paymentId = s;
        startTime = l;
        adapter = _pPayAdapterBase;
    }

    @Override
    public void onResult(int i, int j, String s) {
        // Kept as a string in a static field on Yodo1PayHelper and set before the duplicate check,
        // so a dropped callback still overwrites it.
        Yodo1PayHelper.channelErrorCode = (new StringBuilder()).append("").append(j).toString();
        YLog.i("[Yodo1PayHelper]", (new StringBuilder()).append("pay channelPay callback,status:").append(i).append(" channelErrorCode:").append(j).append(" params:").append(s).toString());
        // ignore a second callback arriving within 2 seconds of the previous one
        if (System.currentTimeMillis() - payHelper.lastPayCallbackTime < 2000L) {
            YLog.e("[Yodo1PayHelper]", (new StringBuilder()).append(data.getOrderId()).append("\u652f\u4ed8PayAdapter\u56de\u8c03\u4e24\u6b21,return").toString());
            return;
        }
        payHelper.lastPayCallbackTime = System.currentTimeMillis();
        // JSON payloads go into the product's response, and anything else goes into its extra
        // field.
        if (JsonUtils.isJson(s))
            data.setResponse(s);
        else
            data.setExtra(s);
        if (i == 1) {
            Yodo1PurchaseDataAnalytics.getInstance().track_iap_third_party_pay(activity, data, paymentId, true, 0, null, Yodo1PruchaseTrackUtil.getDurationMilliseconds(startTime), adapter.getIAPQueryTrackData());
            if (adapter.needQueryOrder(activity)) {
                YLog.i("[Yodo1PayHelper]", "needQueryOrder\u6b63\u5728\u67e5\u8be2\u8ba2\u5355\u72b6\u6001");
                // This new timestamp times only the query, while startTime measures from the start
                // of the payment.
                long l = System.currentTimeMillis();
                Yodo1PayHelper.access$36400(payHelper, activity, data, new QueryOrderCallback(this, l));
            } else
            if (adapter.needVerifyOrder(activity)) {
                YLog.i("[Yodo1PayHelper]", "needVerifyOrder\u8ba2\u5355\u72b6\u6001\u6821\u9a8c\u6210\u529f");
                Yodo1PayHelper.access$36300(payHelper, activity);
                payHelper.purchased(i, data, s);
            }
        } else {
            Yodo1PayHelper.access$36300(payHelper, activity);
            payHelper.purchased(i, data, s);
            // The tracked message joins the error code and params, so code 5 with "cancel" gives
            // "5-cancel".
            Yodo1PurchaseDataAnalytics.getInstance().track_iap_third_party_pay(activity, data, paymentId, false, 210, (new StringBuilder()).append(j).append("-").append(s).toString(), Yodo1PruchaseTrackUtil.getDurationMilliseconds(startTime), adapter.getIAPQueryTrackData());
        }
    }
}
