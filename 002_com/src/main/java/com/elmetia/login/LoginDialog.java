/*
 * Login dialog that hands the back key to a DialogCallback and clears
 * LoginController.currentDialog whenever it goes away. While attached to a window it observes the
 * EventCenter for "kt.dismiss" and closes itself when that event arrives. On detach it stops
 * observing and broadcasts "kt.login.dismiss" so other code learns the login UI is gone.
 */
package com.elmetia.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lanvotec.event.Event;
import com.lanvotec.event.EventCenter;
import com.lanvotec.util.DialogUtils;
import com.elmetia.core.dialog.BaseDialog;
import com.elmetia.widget.DialogCallback;

import java.util.Observable;
import java.util.Observer;

public class LoginDialog extends BaseDialog implements Observer {
    private DialogCallback actionHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whatever path closes the dialog, this listener resets the shared reference so
        // LoginController does not keep pointing at a closed dialog.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                LoginController.currentDialog = null;
            }
        });
    }

    public LoginDialog(Context ctx, DialogCallback callback) {
        super(ctx);
        this.actionHandler = callback;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the dialog by itself; the callback
        // decides.
        this.actionHandler.onBackPressed(getContext());
    }

    @Override
    public void dismiss(Context context) {
        // The context argument is not used here; update passes null.
        DialogUtils.dismiss(this);
        LoginController.currentDialog = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This registration is paired with removeObserver in onDetachedFromWindow, so events reach
        // the dialog only while it is shown.
        EventCenter.addObserver(this, "kt.dismiss");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventCenter.removeObserver((Observer) this);
        LoginController.currentDialog = null;
        EventCenter.broadcast("kt.login.dismiss");
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data != null && (data instanceof Event)) {
            Event event = (Event) data;
            if (event.matches("kt.dismiss")) {
                // The observer is removed before dismissing, and onDetachedFromWindow removes it
                // again later.
                EventCenter.removeObserver((Observer) this);
                dismiss((Context) null);
            }
        }
    }
}
