/*
 * Logs the outcome of a cloud load. A result value of 1 counts as success, and only then is msg
 * logged.
 */
package com.drateno.sdkManager;

import android.util.Log;

import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

final class Yodo1SdkManager$7 implements Yodo1ResultCallback {
    
    public void onResult(Yodo1ResultCallback.ResultCode result, String msg) {
        if(result.value()==1){
            Log.d( "Unity", "Yodo1SdkManagerloadToCloud Success");
            Log.d( "Unity", "Yodo1SdkManagerloadToCloud msg:"+msg);
        }
        else {
            Log.d( "Unity", "Yodo1SdkManagerloadToCloud Fail");
        }
    }
}
