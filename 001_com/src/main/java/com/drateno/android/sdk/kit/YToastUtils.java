/*
 * Shows a message to the player as a short-duration Android toast on the given context.
 */
package com.drateno.android.sdk.kit;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the player.
 */
public class YToastUtils {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
