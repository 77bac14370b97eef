/*
 * Checks network permission with a remote server, but only when the publishing channel code is
 * ZCSX; for any other channel the callback gets Success at once. A lazily created singleton keeps
 * the time of the last successful request, so calls soon after a success report Success without
 * sending anything. Otherwise it POSTs two form fields to the configured or built-in URL and
 * reports Success or Failed from the asynchronous listener. The callback may be null.
 */
package com.drateno.android.ops.other;

import android.content.Context;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.sdk.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

public class Yodo1ZCSXUtils {

    private final static String URL_NET_PERMISSION = "http://service.example:8888/rw/service/accesswan.html";
    // The setting that names the permission server instead (URL_NET_PERMISSION when it is empty)
    private final static String KEY_NET_PERMISSION_URL = "zcsx_permission_url";
    // 渠道码
    private final static String CHANNEL_CODE = "ZCSX";
    // Interval within which a permission request is treated as already granted
    private final int DELAY = 50 * 1000;
    /**
     * Set only in onSucceed, so starting at 0 makes the first ZCSX call send a request.
     */
    private long getPermissionTime = 0;

    private static Yodo1ZCSXUtils instance;

    private Yodo1ZCSXUtils() {
    }

    public static Yodo1ZCSXUtils getInstance() {
        if (instance == null) {
            instance = new Yodo1ZCSXUtils();
        }
        return instance;
    }

    /**
     * The result arrives through the callback, either at once or later from the HTTP listener, not
     * through a return value.
     */
    public void getNetPermissionForZCSX(Context activity, final Yodo1ZCSXCallback callback) {

        if (CHANNEL_CODE.equals(Yodo1OPSBuilder.getInstance().getGamePublishChannelCode())) {
            // Example: a success at 1,000,000 ms and a call at 1,030,000 ms differ by 30,000 <
            // 50,000, so Success is reported without a request; a call at 1,060,000 ms sends a new
            // one.
            if (System.currentTimeMillis() - getPermissionTime < DELAY) {
                if (callback != null) {
                    callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Success);
                }
                return;
            }

            String url = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(KEY_NET_PERMISSION_URL);
            // An empty setting falls back to URL_NET_PERMISSION.
            Request<String> request = NoHttp.createStringRequest(url.isEmpty() ? URL_NET_PERMISSION : url, RequestMethod.POST);

            request.add("pass", "1");
            request.add("ip", "203.0.113.12");

            Yodo1HttpManage.getInstance().connect(0, request, new HttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    // Only success is timed, so after a failure the next call asks the server
                    // again instead of reusing the result.
                    getPermissionTime = System.currentTimeMillis();
                    if (callback != null) {
                        callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Success);
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    if (callback != null) {
                        callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Failed);
                    }
                }
            }, false);

        } else {
            if (callback != null) {
                callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Success);
            }
        }
    }
}
