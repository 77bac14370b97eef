/*
 * Logs whether the achievement-steps request succeeded, treating a result value of 1 as success;
 * msg is never used.
 */
package com.drateno.sdkManager;

import android.util.Log;

import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

final class Yodo1SdkManager$8 implements Yodo1ResultCallback {
    
    public void onResult(Yodo1ResultCallback.ResultCode result, String msg) {
        if(result.value()==1){
            Log.d( "Unity", "Yodo1SdkManagergetAchievementSteps Success");
        }
        else {
            Log.d( "Unity", "Yodo1SdkManagergetAchievementSteps Fail");
        }
    }
}
