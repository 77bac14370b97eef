package com.elmetia.tools;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.kit.YToastUtils;
import com.drateno.sdk.kit.YLog;

/**
 * Logs a community action, and shows it as a toast while the SDK runs in debug mode.
 */
public class ToastLogger {
    public static void log(String action) {
        YLog.d("ToastLogger", action);
        if (YLog.isOnDebug() && Yodo1Builder.getInstance().getApplication() != null) {
            YToastUtils.showToast(Yodo1Builder.getInstance().getApplication(), action);
        }
    }
}
