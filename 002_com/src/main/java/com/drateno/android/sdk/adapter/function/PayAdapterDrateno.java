/*
 * Answers false to both payment checks, so this adapter asks for neither an order query nor a
 * login.
 */
package com.drateno.android.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.function.PayAdapterBase;

public class PayAdapterDrateno extends PayAdapterBase {

    @Override
    public boolean needQueryOrder(Activity activity) {
        return false;
    }

    public boolean needLogin(Activity activity) {
        return false;
    }

}
