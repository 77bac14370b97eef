/*
 * Checks a gift-pack activation code with the server. VerifyActivationcode puts the game app key,
 * channel code, activation code and device id into a query string and hands it to process. process
 * first asks for network permission and sends a GET request to the configured activation-code URL
 * only after permission is granted. Every outcome, including a denied permission, reaches the
 * listener as a response object. VerifyActivationcode turns that object into a Success or Failed
 * callback that carries the raw response string.
 */
package com.drateno.android.ops.activationcode;

import android.content.Context;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.sdk.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.other.Yodo1ZCSXCallback;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.Yodo1DeviceUtils;

/**
 * 礼包码验证
 */
public class Yodo1VerifyHelper {

    private static Yodo1VerifyHelper mInstance;

    // 礼包码验证
    public static final int REQUEST_TYEP_verifyActcode = 1;

    private Yodo1VerifyHelper() {

    }

    private String getDeviceId(Context context) {
        return Yodo1DeviceUtils.getDeviceId(context);
    }

    /**
     * Creates the helper on the first call and returns that same object on every later call.
     */
    public static Yodo1VerifyHelper getInstance() {
        if (mInstance == null) {
            mInstance = new Yodo1VerifyHelper();
        }
        return mInstance;
    }

    /**
     * @param type   1, 礼包码验证
     * @param params 提交参数
     */
    private void process(final int type, String params, final Yodo1RequestListener listener) {

        // 申请外网权限
        Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(Yodo1OPSBuilder.getInstance().getApplicationContext(), new Yodo1ZCSXCallback() {
            @Override
            public void onResultForNetPermission(Yodo1OpsCallback.ResultCode code) {
                if (code == Yodo1OpsCallback.ResultCode.Success) {
                    // Runs only after permission is granted. The params string is appended after
                    // '?' exactly as built, which gives a GET request to the configured
                    // activation-code URL.
                    Request<String> request = NoHttp.createStringRequest(Yodo1OPSBuilder.getInstance().getActivationcode() + "?" + params);
                    // The what id is 0 here. Both callbacks ignore it and use the captured type
                    // instead.
                    Yodo1HttpManage.getInstance().connect(0, request, new HttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            // Success and failure take the same path. The HTTP manager converts
                            // the raw response for this request type, and the caller's listener
                            // reads the success flag.
                            Yodo1SDKResponse sdkResponse = Yodo1HttpManage.getInstance().getResponseObject(type, response);
                            if (listener != null) {
                                listener.onYodo1RequestComplete(sdkResponse);
                            }
                        }

                        //请求失败
                        @Override
                        public void onFailed(int what, Response<String> response) {
                            Yodo1SDKResponse sdkResponse = Yodo1HttpManage.getInstance().getResponseObject(type, response);
                            if (listener != null) {
                                listener.onYodo1RequestComplete(sdkResponse);
                            }
                        }
                    }, true);
                } else {
                    // A denied permission still produces a result: a failed response with the
                    // fixed code 10104, sent without any network call.
                    Yodo1SDKResponse sdkResponse = new Yodo1SDKResponse(type, false, 10104);
                    if (listener != null) {
                        listener.onYodo1RequestComplete(sdkResponse);
                    }
                }
            }
        });

    }

    public void VerifyActivationcode(final String channelCode, final String act, final Yodo1OpsCallback callback) {
        String deviceId = getDeviceId(Yodo1OPSBuilder.getInstance().getApplicationContext());
        StringBuilder sb = new StringBuilder();
        // Example: app key K, channel C, code X and device D give
        // game_appkey=K&channel_code=C&activation_code=X&dev_id=D.
        sb.append("game_appkey=").append(Yodo1OPSBuilder.getInstance().getGameAppKey())
                .append("&channel_code=").append(channelCode)
                .append("&activation_code=").append(act)
                .append("&dev_id=").append(deviceId);

        process(REQUEST_TYEP_verifyActcode, sb.toString(), new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                String responseString = response.getResponseString();
                // Only the transport-level success flag decides the outcome. The body is not
                // parsed, and the raw string reaches the callback in both branches.
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success,responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                    }

                }
            }
        });
    }
}
