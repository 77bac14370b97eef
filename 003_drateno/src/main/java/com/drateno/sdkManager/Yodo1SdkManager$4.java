/*
 * Shows a toast with the given text on the application context, passing type as the Toast
 * duration, such as LENGTH_SHORT or LENGTH_LONG.
 */
package com.drateno.sdkManager;

import android.widget.Toast;

final class Yodo1SdkManager$4 implements Runnable {
    final String mes;
    
    final int type;
    
    Yodo1SdkManager$4(String mes, int type) {
        this.mes = mes;
        this.type = type;
    }
    
    public void run() {
        Toast toast = Toast.makeText(yodo1Activity.activity.getApplicationContext(), this.mes, this.type);
        toast.show();
    }
}
