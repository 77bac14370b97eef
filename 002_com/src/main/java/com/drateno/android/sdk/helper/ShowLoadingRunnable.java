package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.android.sdk.view.UIUtils;

/**
 * Shows the loading dialog for this activity from a posted task.
 */
class ShowLoadingRunnable implements Runnable {
    final Yodo1PayHelper                helper;
    final Activity                      activity;
    ShowLoadingRunnable(Yodo1PayHelper helper, Activity activity) {
        super();
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void run() {
        UIUtils.showLoadingDialog(activity);
    }
}
