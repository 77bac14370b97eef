/*
 * Relays ad events to a fixed Unity receiver whose object and method names are captured when the
 * callback is built. ERROR and CLOSE send arg1 0, FINISH sends arg1 1, and msg carries the channel
 * in each case. Other events produce no message, and onAdError does nothing.
 */
package com.drateno.sdkManager;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;

import org.json.JSONObject;

final class Yodo1SdkManager$3 implements Yodo1AdvertCallback {
    /**
     * Target names are fixed per instance, so each ad request can report to its own receiver.
     */
    final String    obj;
    final String    methodName;
    
    Yodo1SdkManager$3(String obj, String methodName) {
        this.obj = obj;
        this.methodName = methodName;
    }
    
    public void onEvent(AdEvent event, String channel) {
        try {
            String jsonData = null;
            JSONObject jsonObject = null;
            switch (event) {
                // CLOSE shares the ERROR branch, so closing an ad reports the same arg1 0 as a
                // failure.
                case ERROR:
                case CLOSE:
                    Log.d( "Unity", "Yodo1SdkManager onShowAd-ERROR:" + channel + ",RewardVideoEvent:" + event);
                    // This plain string is sent as a fallback if building the JSON throws.
                    jsonData = "ERROR";
                    try
                    {
                        jsonObject = new JSONObject();
                        jsonObject.put("arg1", 0);
                        jsonObject.put("msg", channel );
                        jsonData = jsonObject.toString();
                    }catch (Exception e){ }
                    UnityPlayer.UnitySendMessage(this.obj, this.methodName, jsonData );
                    break;
                case FINISH:
                    Log.d( "Unity", "Yodo1SdkManager onShowAd-FINISH:" + channel);
                    // This string is the fallback payload if building the JSON throws for a
                    // finished ad.
                    jsonData = "VIDEO_FINISH";
                    try
                    {
                        jsonObject = new JSONObject();
                        jsonObject.put("arg1", 1);
                        jsonObject.put("msg", channel );
                        jsonData = jsonObject.toString();
                    }catch (Exception e){ }
                    UnityPlayer.UnitySendMessage(this.obj, this.methodName, jsonData );
                    break;
            }
        }catch (Exception e) {
        
        }
    }
    
    public void onAdError(AdError error, String tag) {
    }
}
