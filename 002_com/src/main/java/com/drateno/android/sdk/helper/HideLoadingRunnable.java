/*
 * Hides the loading dialog for the stored activity when run, so callers can post the dismissal as
 * a Runnable, for instance onto the UI thread.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.android.sdk.view.UIUtils;

class HideLoadingRunnable implements Runnable {
    final Yodo1PayHelper                helper;
    final Activity                      activity;
    HideLoadingRunnable(Yodo1PayHelper helper, Activity activity) {
        super();
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void run() {
        UIUtils.hideLoadingDialog(activity);
    }
}
