package com.lanvotec.util;

import android.app.Dialog;

import com.drateno.sdk.kit.YLog;

/**
 * Closes a dialog that may already be gone with its window.
 */
public class DialogUtils {
    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException e) {
            YLog.d("DialogUtils", e);
        }
    }
}
