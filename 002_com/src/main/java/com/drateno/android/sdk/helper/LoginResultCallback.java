/*
 * Continues a purchase once a login attempt finishes. It holds every argument the payment call
 * needs. On success it marks the current user as logged in and resumes the payment through the pay
 * helper. Any other result ends the purchase with a failure code.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.function.PayAdapterBase;

class LoginResultCallback implements Yodo1ResultCallback {
    final Yodo1PayHelper                helper;
    final Activity                      activity;
    final String                        payChannelCode;
    final PayAdapterBase                payAdapter;
    final ProductData                   productData;
    final String                        extraParam;
    final PayType                       payType;
   LoginResultCallback(
            Yodo1PayHelper helper,
            Activity activity,
            String payChannelCode,
            PayAdapterBase payAdapter,
            ProductData productData,
            String extraParam,
            PayType payType) {
       super();
       this.helper = helper;
       this.activity = activity;
       this.payChannelCode = payChannelCode;
       this.payAdapter = payAdapter;
       this.productData = productData;
       this.extraParam = extraParam;
       this.payType = payType;
   }

    @Override
    public void onResult(ResultCode resultCode, String msg) {
        if (resultCode == Yodo1ResultCallback.ResultCode.Success) {
            // The login flag is set first, before the payment is resumed with the unchanged
            // arguments.
            Yodo1UserCenter.getUser().setIsLogin(true);
            Yodo1PayHelper.startPayAfterLogin(
                    helper,
                    activity,
                    payChannelCode,
                    payAdapter,
                    productData,
                    extraParam,
                    payType);
        } else {
            // Any non-success result, including a null code, reports code 205 with an empty
            // message for the same product and pay type, so the purchase listener still gets an
            // answer.
            helper.purchased(205, "", productData, payType);//登录失败
        }
    }
}
