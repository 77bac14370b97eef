/*
 * Drives a channel payment after the ops server has answered an order request. It first hides the
 * loading dialog. On success it stores the server response in the pay info and, on the UI thread,
 * hands the order to the channel pay adapter. The adapter's result then does one of three things:
 * it starts a confirmation step (a server-side order query or a local order submission, with a
 * loading dialog around it), reports a final code to the helper, or restarts the purchase as a
 * carrier payment. Every purchase report uses the product and pay type captured at construction,
 * not values returned by the confirmation step.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.function.PayAdapterBase;

import org.w3c.dom.Element;

import java.util.List;

class PayOpsCallback implements Yodo1OpsCallback {
    final Yodo1PayHelper                helper;
    final Activity                      activity;
    final ChannelPayInfo                channelPayInfo;
    final PayAdapterBase                payAdapter;
    /**
     * Product configuration element, passed unchanged to the adapter's pay call.
     */
    final Element                       payElement;
    final String                        extraParam;
    final ChannelSDKUser                channelUser;
    /**
     * The product and pay type reported in every purchase outcome from this callback.
     */
    final ProductData                   productData;
    final PayType                       payType;

    PayOpsCallback(
            Yodo1PayHelper helper,
            Activity activity,
            ChannelPayInfo channelPayInfo,
            PayAdapterBase payAdapter,
            Element payElement,
            String extraParam,
            ChannelSDKUser channelUser,
            ProductData productData,
            PayType payType) {
        super();
        this.helper = helper;
        this.activity = activity;
        this.channelPayInfo = channelPayInfo;
        this.payAdapter = payAdapter;
        this.payElement = payElement;
        this.extraParam = extraParam;
        this.channelUser = channelUser;
        this.productData = productData;
        this.payType = payType;
    }

    @Override
    public void onResult(ResultCode resultCode, String msg) {
        // Dismissed before branching, so the dialog is closed on both the success path and the
        // failure path.
        Yodo1PayHelper.hideLoading(helper, activity);
        if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
            // The ops response is stored on the pay info before the pay info is passed to the
            // adapter.
            channelPayInfo.setResponse(msg);
            // runOnUiThread runs the pay call at once if already on the UI thread, and queues it
            // on that thread otherwise.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    payAdapter.pay(
                            activity,
                            channelPayInfo,
                            payElement,
                            extraParam,
                            channelUser,
                            new ChannelSDKCallback() {
                                @Override
                                public void onResult(int sdkCode, int resultCode, String msg) {
                                    Yodo1ResultCallback.ResultCode resultCodeLocal = Yodo1ResultCallback.ResultCode.Failed;
                                    // sdkCode chooses the route. A value of 1 starts confirmation.
                                    // A value of 2 ends with a fixed or passed-through code. A
                                    // value of 301 restarts as a carrier payment. Anything else
                                    // passes the adapter's code on.
                                    switch (sdkCode) {
                                        case 1:
                                            // The dialog stays up during confirmation and is
                                            // hidden in the listener when a purchased result
                                            // arrives.
                                            Yodo1PayHelper.showLoading(helper, activity);
                                            // The adapter decides whether the order is confirmed
                                            // by querying the server for the order id or by
                                            // submitting the local order.
                                            if (payAdapter.needQueryOrder(activity)) {
                                                Yodo1PayHelper
                                                        .queryOrder(
                                                                helper,
                                                                activity,
                                                                channelPayInfo.getOrderId(),
                                                                new Yodo1PurchaseListener() {

                                                                    @Override
                                                                    public void purchased(int code,
                                                                            String msg1, ProductData purchasedData,
                                                                            PayType purchasedType) {
                                                                        Yodo1PayHelper.hideLoading(helper, activity);
                                                                        // purchasedData and purchasedType from the query are
                                                                        // ignored; the captured product and pay type are
                                                                        // reported with the query's code and message.
                                                                        helper.purchased(code, msg1, productData, payType);
                                                                    }

                                                                    // Restore and product-query events are ignored by
                                                                    // this listener.
                                                                    @Override
                                                                    public void restorePurchased(
                                                                            int code,
                                                                            List<ProductData> productDataList) {
                                                                    }

                                                                    @Override
                                                                    public void queryProductInfo(int code,
                                                                            List<ProductData> productDataList) {
                                                                    }
                                                                });
                                            } else {
                                                Yodo1PayHelper
                                                        .submitOrder(
                                                                helper,
                                                                activity,
                                                                channelPayInfo.getOrderId(),
                                                                payType,
                                                                new Yodo1PurchaseListener() {

                                                                    @Override
                                                                    public void purchased(int code,
                                                                            String msg1, ProductData purchasedData,
                                                                            PayType purchasedType) {
                                                                        Yodo1PayHelper.hideLoading(helper, activity);
                                                                        // As in the query branch, only the code and message
                                                                        // of the submission are used; the captured product
                                                                        // and pay type are reported.
                                                                        helper.purchased(code, msg1, productData, payType);
                                                                    }

                                                                    @Override
                                                                    public void restorePurchased(
                                                                            int code,
                                                                            List<ProductData> productDataList) {
                                                                    }

                                                                    @Override
                                                                    public void queryProductInfo(int code,
                                                                            List<ProductData> productDataList) {
                                                                    }
                                                                });
                                            }
                                            break;
                                        case 2:
                                            // Code 208 from the adapter is passed through, and any
                                            // other result under sdkCode 2 is reported as code 2.
                                            // Both use the order id as the message.
                                            if (resultCode == 208) {
                                                helper.purchased(
                                                        resultCode,
                                                        channelPayInfo.getOrderId(),
                                                        productData,
                                                        payType);
                                            } else {
                                                helper.purchased(
                                                        2,
                                                        channelPayInfo.getOrderId(),
                                                        productData,
                                                        payType);
                                            }
                                            break;
                                        case 301:
                                            // Restarts the whole purchase with the carrier pay
                                            // type, the same product and the same extra parameter;
                                            // nothing is reported for this attempt.
                                            helper.startPay(activity, PayType.carriers, productData, extraParam);
                                            break;
                                        default:
                                            // An adapter result of 1 is remapped to 0, so this
                                            // default path never reports code 1. For example,
                                            // sdkCode 0 with resultCode 1 reports 0, while
                                            // resultCode 3 reports 3.
                                            if (resultCode == 1) {
                                                resultCode = 0;
                                            }
                                            helper.purchased(
                                                    resultCode,
                                                    channelPayInfo.getOrderId(),
                                                    productData,
                                                    payType);
                                            break;
                                    }
                                }
                            });
                }
            });
        } else {
            // An unsuccessful ops answer, or a null code, ends the purchase with code 206 without
            // calling the adapter.
            helper.purchased(
                    206,
                    channelPayInfo.getOrderId(),
                    productData,
                    payType);// 订单失败
        }
    }
}
