package com.drateno.android.sdk.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
     * button closes it. gameObject and callbackName name a Unity receiver, which hears the button
     * tapped as Android's constant (-1 positive, -2 negative, -3 neutral); the SDK's own alerts give
     * none, so no reply is sent.
     */
    public void showAlert(final String title, final String message, final String positiveButton, final String negativeButton,
                          final String neutralButton, final String gameObject, final String callbackName) {
        final Activity activity = UnityYodo1SDK.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogInterface.OnClickListener reply = TextUtils.isEmpty(gameObject) ? null : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, String.valueOf(which));
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false);
                if (!TextUtils.isEmpty(positiveButton)) {
                    builder.setPositiveButton(positiveButton, reply);
                }
                if (!TextUtils.isEmpty(negativeButton)) {
                    builder.setNegativeButton(negativeButton, reply);
                }
                if (!TextUtils.isEmpty(neutralButton)) {
                    builder.setNeutralButton(neutralButton, reply);
                }
                builder.show();
            }
        });
    }
}
