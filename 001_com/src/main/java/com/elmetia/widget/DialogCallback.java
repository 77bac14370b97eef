package com.elmetia.widget;

import android.content.Context;

/**
 * What a dialog's owner does when the player presses back.
 */
public interface DialogCallback {
    void onBackPressed(Context context);
}
