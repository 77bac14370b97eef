/*
 * A deprecated static entry point that logs the app key and region code, then passes the activity,
 * key and region unchanged to Yodo1Game.initSDK. It keeps no state.
 */
package com.drateno.android.sdk.local;

import android.app.Activity;

import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.sdk.kit.YLog;

public class Yodo1GameLocal {
	
    /**
     * 初始化SDK
     * 
     * @param activity
     *      主界面
     * @param appKey
     *      appKey
     * @param regionCode 
     *      Region id
     */
    @Deprecated
    public static void initSDK(Activity activity, String appKey, String regionCode){
        
        YLog.d("Yodo1GameLocal-initSDK appKey: " + appKey + ", region code: " + regionCode);

        Yodo1Game.initSDK(activity, appKey, regionCode);
        
    }
}
