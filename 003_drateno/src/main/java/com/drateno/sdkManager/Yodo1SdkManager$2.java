/*
 * Forwards account events to Unity and submits a user record built from the device id. onLogin and
 * onLogout each send the same {"arg1":1,"msg":"success"} payload to the login receiver when its
 * object and method names are non-empty, then submit the user through Yodo1UserCenter using the
 * shared activity from yodo1Activity. The result and errorCode arguments are only logged.
 * onSwitchAccount and onRegist only log.
 */
package com.drateno.sdkManager;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

final class Yodo1SdkManager$2 implements Yodo1AccountListener {
    
    public void onLogin(LoginType type, Yodo1ResultCallback.ResultCode result, int errorCode) {
        Log.i( "Unity", "Yodo1SdkManager onLogin, result = "+result+", errorCode = "+errorCode+", type = "+type);
        // The message is sent only when both the object name and the method name are non-empty.
        if( !(Yodo1SdkManager.loginObj.equals("") || Yodo1SdkManager.loginMmethodName.equals("")) ){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("arg1", 1);
                jsonObject.put("msg", "success");
                UnityPlayer.UnitySendMessage( Yodo1SdkManager.loginObj, Yodo1SdkManager.loginMmethodName, jsonObject.toString() );
            } catch (Exception e) {
                
            }
        }

        // uid 使用device id
        String uid = Yodo1GameUtils.getDeviceId(yodo1Activity.activity);
        // The user is submitted even when no Unity message was sent, because this step sits
        // outside the name check.
        Yodo1UserCenter.sumbitUser(yodo1Activity.activity, new Yodo1User(uid));
    }

    public void onSwitchAccount(LoginType type, Yodo1ResultCallback.ResultCode result, int errorCode) {
        YLog.d("demo, onSwitchAccount, result = "+result+", errorCode = "+errorCode+", type = "+type);
    }

    public void onLogout(Yodo1ResultCallback.ResultCode result, int errorCode) {
        YLog.d("demo, onLogout, result = "+result+", errorCode = "+errorCode);
        // Logout reports through the login receiver with the same payload as login, so Unity
        // cannot tell the two events apart from the message alone.
        if( !(Yodo1SdkManager.loginObj.equals("") || Yodo1SdkManager.loginMmethodName.equals("")) ){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("arg1", 1);
                jsonObject.put("msg", "success");
                UnityPlayer.UnitySendMessage( Yodo1SdkManager.loginObj, Yodo1SdkManager.loginMmethodName, jsonObject.toString() );
            } catch (Exception e) {

            }
        }

        // uid 使用device id
        String uid = Yodo1GameUtils.getDeviceId(yodo1Activity.activity);
        // Logout submits the same device-id user as login does.
        Yodo1UserCenter.sumbitUser(yodo1Activity.activity, new Yodo1User(uid));
    }

    public void onRegist(Yodo1ResultCallback.ResultCode result, int errorCode) {
        YLog.d("demo, onRegist, result = "+result+", errorCode = "+errorCode);

    }
}
