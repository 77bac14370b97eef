/*
 * Shows an indeterminate progress dialog with the given message. The dialog is kept on the
 * manager's singleton, so later calls reuse it.
 */
package com.drateno.sdkManager;

import android.app.ProgressDialog;
import android.util.Log;

final class Yodo1SdkManager$6 implements Runnable {
    final String msg;
    
    Yodo1SdkManager$6(String msg) {
        this.msg = msg;
    }
    
    public void run() {
        Log.d( "Unity", "Yodo1SdkManager showProgressDialog,run");
        // The dialog is created only once; later runs just replace the message and show it again.
        if( Yodo1SdkManager.m_instance.m_loadingDialog == null )
        {
            Yodo1SdkManager.m_instance.m_loadingDialog = new ProgressDialog( yodo1Activity.activity );
            Yodo1SdkManager.m_instance.m_loadingDialog.setIndeterminate(true);
            // Touches outside the dialog do not dismiss it.
            Yodo1SdkManager.m_instance.m_loadingDialog.setCanceledOnTouchOutside(false);
        }
        Yodo1SdkManager.m_instance.m_loadingDialog.setMessage( this.msg );
        Yodo1SdkManager.m_instance.m_loadingDialog.show();
    }
}
