package com.elmetia.login;

import android.app.Activity;
import android.content.Context;

import com.elmetia.widget.DialogCallback;
import com.lanvotec.event.EventCenter;

/**
 * Opens the login dialog, one at a time; back in it closes it (event "kt.dismiss").
 */
public class LoginController {
    public static LoginDialog currentDialog;

    public static void showLogin(Activity activity) {
        if (currentDialog != null) {
            return;
        }
        currentDialog = new LoginDialog(activity, new DialogCallback() {
            @Override
            public void onBackPressed(Context context) {
                EventCenter.broadcast("kt.dismiss");
            }
        });
        currentDialog.show();
    }
}
