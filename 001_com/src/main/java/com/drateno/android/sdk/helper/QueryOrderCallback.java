/*
 * Handles the order query started by ChannelPayCallback, reaching its activity, data, paymentId
 * and payHelper through the stored reference. Status 1 records a successful verify-order event and
 * in-app revenue. Any other status records a failure with code 3 and a "code-message" text. In
 * both cases it then calls access$36300 and reports the status to payHelper.purchased.
 */
package com.drateno.android.sdk.helper;

import com.drateno.sdk.kit.YLog;
import com.drateno.android.sdk.purchase.Yodo1PruchaseTrackUtil;
import com.drateno.android.sdk.purchase.Yodo1PurchaseDataAnalytics;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;

class QueryOrderCallback implements ChannelSDKPayCallback {

    final ChannelPayCallback channelPayCallback;

    /**
     * Set when the query starts, so the tracked duration covers only the query and not the whole
     * payment.
     */
    final long startTime;

    QueryOrderCallback(ChannelPayCallback _pCallback, long l) {
        channelPayCallback = _pCallback;
        startTime = l;
    }

    @Override
    public void onResult(int i, int j, String s) {
        YLog.i("[Yodo1PayHelper]", (new StringBuilder()).append("pay queryOrder, statusCode:").append(i).append(" message:").append(s).toString());
        if (1 == i) {
            Yodo1PurchaseDataAnalytics.getInstance().track_iap_verify_order(channelPayCallback.activity, channelPayCallback.data, channelPayCallback.paymentId, true, 0, null, Yodo1PruchaseTrackUtil.getDurationMilliseconds(startTime), "direct_purchase");
            channelPayCallback.payHelper.trackInAppRevenue(channelPayCallback.data, channelPayCallback.paymentId);
        } else {
            Yodo1PurchaseDataAnalytics.getInstance().track_iap_verify_order(channelPayCallback.activity, channelPayCallback.data, channelPayCallback.paymentId, false, 3, (new StringBuilder()).append(j).append("-").append(s).toString(), Yodo1PruchaseTrackUtil.getDurationMilliseconds(startTime), "direct_purchase");
        }
        Yodo1PayHelper.access$36300(channelPayCallback.payHelper, channelPayCallback.activity);
        channelPayCallback.payHelper.purchased(i, channelPayCallback.data, s);
    }
}
