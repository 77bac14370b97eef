package com.elmetia.core.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lanvotec.util.DialogUtils;

/**
 * The community's dialogs. dismiss(Context) closes one the way its owner asks.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public void dismiss(Context context) {
        DialogUtils.dismiss(this);
    }
}
