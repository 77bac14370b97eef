package com.drateno.android.sdk.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/**
 * Android's dialogs as the Unity game's parts show them.
 */
public class UnityYodo1Utils {
    private static UnityYodo1Utils instance;

    public static synchronized UnityYodo1Utils getInstance() {
        if (instance == null) {
            instance = new UnityYodo1Utils();
        }
        return instance;
    }

    /**
     * An alert over the game with up to three buttons (an empty title leaves a button out); each
     * button closes it. gameObject and callbackName name a Unity receiver; the SDK's own alerts give
     * none, so no reply is sent.
     */
    public void showAlert(final String title, final String message, final String positiveButton, final String negativeButton,
                          final String neutralButton, String gameObject, String callbackName) {
        final Activity activity = UnityYodo1SDK.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false);
                if (!TextUtils.isEmpty(positiveButton)) {
                    builder.setPositiveButton(positiveButton, null);
                }
                if (!TextUtils.isEmpty(negativeButton)) {
                    builder.setNegativeButton(negativeButton, null);
                }
                if (!TextUtils.isEmpty(neutralButton)) {
                    builder.setNeutralButton(neutralButton, null);
                }
                builder.show();
            }
        });
    }
}
