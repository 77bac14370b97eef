package com.elmetia.core.ui;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.kit.YToastUtils;
import com.elmetia.open.KTError;
import com.elmetia.sdk.R;

/**
 * Tells the player that a request failed: the server's message, or a network error.
 */
public class NetErrorHandler {
    public static void handle(Object failure) {
        Context context = Yodo1Builder.getInstance().getApplication();
        String message = failure instanceof KTError ? ((KTError) failure).message : null;
        YToastUtils.showToast(context, TextUtils.isEmpty(message) ? context.getString(R.string.kt_net_error) : message);
    }
}
