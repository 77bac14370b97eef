/*
 * Asks the player to leave or stay and turns the answer into a ChannelSDKPayCallback result: the
 * first argument carries the choice and the others are 0 and "".
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateno.android.sdk.kit.RR;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;

/**
 * Asks the player whether to leave the game: callback gets 1 to leave, 0 to stay.
 */
public class Yodo1ExitDialog {

    /**
     * Builds the dialog and shows it at once on the given activity; as AlertDialog requires, call
     * it from the UI thread.
     */
    public static void dialog(Activity activity, final ChannelSDKPayCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(RR.stringTo(activity, "drateno_string_exit_message"))
                .setPositiveButton(RR.stringTo(activity, "drateno_string_ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A result of 1 means the player chose to leave.
                        callback.onResult(1, 0, "");
                    }
                })
                .setNegativeButton(RR.stringTo(activity, "drateno_string_exit_no"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(0, 0, "");
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling with the back key or a tap outside counts as staying, so the
                        // caller hears 0 rather than nothing.
                        callback.onResult(0, 0, "");
                    }
                })
                .show();
    }
}
