/*
 * Builds and shows an alert dialog on the shared activity, with a title, a message and one button,
 * each taken from the constructor arguments.
 */
package com.drateno.sdkManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

final class Yodo1SdkManager$5 implements Runnable {
    final String content;
    
    final String title;
    
    final String buttonText;
    
    Yodo1SdkManager$5(String content, String title, String buttonText) {
        this.content = content;
        this.title = title;
        this.buttonText = buttonText;
    }
    
    public void run() {
        Log.d( "Unity", "Yodo1SdkManager showAlert,run");
        AlertDialog.Builder builder = new AlertDialog.Builder( yodo1Activity.activity );
        // Because the dialog is not cancelable, the back key cannot dismiss it. The empty listener
        // still closes the dialog, since AlertDialog buttons dismiss it by default.
        builder.setMessage(content).setTitle(title).setCancelable(false).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int id ) {
                
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
