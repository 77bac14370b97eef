/*
 * Listener for a payment result. Both onResult forms call payHelper.processList from index 0 over
 * the shared map and list. The form that carries a PaymentInfo first passes it to
 * Yodo1PayHelper.access$36900. Each form supplies a Runnable that keeps this callback's activity
 * and map.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.android.sdk.ops.payment.PaymentInfo;
import com.drateno.android.sdk.ops.payment.PaymentListener;

import java.util.HashMap;
import java.util.List;

class PayCallback implements PaymentListener {

    final Yodo1PayHelper payHelper;

    final Activity activity;

    final HashMap map;

    final List list;

    PayCallback(Yodo1PayHelper _pHelper, Activity _pActivity, HashMap _pHashMap, List _pList) {
        payHelper = _pHelper;
        activity = _pActivity;
        map = _pHashMap;
        list = _pList;
    }

    @Override
    public void onResult(int i, String s) {
        payHelper.processList(activity, map, list, 0, new RetryPayTaskTwo(this));
    }

    @Override
    public void onResult(int i, String s, PaymentInfo info) {
        Yodo1PayHelper.access$36900(payHelper, activity, map, info);
        payHelper.processList(activity, map, list, 0, new RetryPayTaskOne(this));
    }
}
