/*
 * Sends user-account requests (device, channel and game-user login, registration, password and
 * phone changes, uid replace and transfer, region list, verification codes, update checks, sensor
 * binding) as HTTP POSTs and reports each outcome to a listener. Every public method hands its
 * request and listener to process together with one request-type constant. process first asks
 * Yodo1ZCSXUtils for network permission. It then looks up the endpoint with getServerUrl, posts
 * the request's submit string and turns the reply into a Yodo1SDKResponse through Yodo1HttpManage.
 * The only state is the lazily created singleton, and it keeps no per-request data.
 */
package com.drateno.android.ops.usercenter;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.sdk.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.other.Yodo1ZCSXCallback;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.YLog;

public class Yodo1UserCenterHelper {
    private static final String TAG = "YoUserCenterHelper";

    /**
     * Created on the first getInstance call and never cleared here; the helper has no other
     * fields, so every caller shares one instance without sharing request state.
     */
    private static Yodo1UserCenterHelper mInstance;

    private Yodo1UserCenterHelper() {
    }

    public static Yodo1UserCenterHelper getInstance() {
        if (null == mInstance) {
            mInstance = new Yodo1UserCenterHelper();
        }
        return mInstance;
    }

    /**
     * Request-type codes, each a distinct single bit. The same value picks the endpoint in
     * getServerUrl, is handed to getResponseObject to parse the reply, and is what a
     * refused-permission response carries. Values are compared with ==, so OR-ing two flags
     * together matches no endpoint.
     */
    public static final int REQUEST_TYEP_deviceLogin = 0x00000002;
    public static final int REQUEST_TYEP_deviceConver = 0x00000004;
    public static final int REQUEST_TYEP_channelLogin = 0x00000001;
    public static final int REQUEST_TYEP_gameUserLogin = 0x00000008;
    public static final int REQUEST_TYPE_UPDATE = 0x00000040;
    public static final int REQUEST_TYEP_gameUserReg = 0x00000010;
    public static final int REQUEST_TYEP_uidReplace = 0x00000080;
    public static final int REQUEST_TYEP_uidTransfer = 0x00000100;
    public static final int REQUEST_TYEP_regionList = 0x00000200;
    public static final int REQUEST_TYEP_getVerificationCode = 0x00000400;
    public static final int REQUEST_TYEP_update_pwd = 0x00000800;
    public static final int REQUEST_TYEP_gameUserRegPhone = 0x00001000;
    public static final int REQUEST_TYEP_verifiedUserInfo = 0x00002000;
    public static final int REQUEST_TYEP_gameUserConvertPhone = 0x00004000;
    public static final int REQUEST_TYEP_sendSensorId = 0x00008000;

    /**
     * Reads the matching getter on the Yodo1OPSBuilder singleton on every call, so a URL changed
     * in the builder is used by the next request. Any value not listed falls through and returns
     * null, including a combination such as channelLogin|deviceLogin (0x3).
     */
    private String getServerUrl(int requestType) {
        String url = null;
        if (requestType == REQUEST_TYEP_gameUserLogin) {
            url = Yodo1OPSBuilder.getInstance().getGameLoginUrl();
        } else if (requestType == REQUEST_TYEP_channelLogin) {
            url = Yodo1OPSBuilder.getInstance().getChannelLoginUrl();
        } else if (requestType == REQUEST_TYEP_deviceLogin) {
            url = Yodo1OPSBuilder.getInstance().getDeviceLoginUrl();
        } else if (requestType == REQUEST_TYEP_deviceConver) {
            url = Yodo1OPSBuilder.getInstance().getDeviceConvertUrl();
        } else if (requestType == REQUEST_TYPE_UPDATE) {
            url = Yodo1OPSBuilder.getInstance().getUpdateUrl();
        } else if (requestType == REQUEST_TYEP_gameUserReg) {
            url = Yodo1OPSBuilder.getInstance().getGameRegUrl();
        } else if (requestType == REQUEST_TYEP_uidReplace) {
            url = Yodo1OPSBuilder.getInstance().getDeviceUidReplace();
        } else if (requestType == REQUEST_TYEP_uidTransfer) {
            url = Yodo1OPSBuilder.getInstance().getDeviceUidTransfer();
        } else if (requestType == REQUEST_TYEP_regionList) {
            url = Yodo1OPSBuilder.getInstance().getRegionListUrl();
        } else if (requestType == REQUEST_TYEP_getVerificationCode) {
            url = Yodo1OPSBuilder.getInstance().getVerificationCodeUrl();
        } else if (requestType == REQUEST_TYEP_update_pwd) {
            url = Yodo1OPSBuilder.getInstance().getUpdatePwd();
        } else if (requestType == REQUEST_TYEP_gameUserRegPhone) {
            url = Yodo1OPSBuilder.getInstance().getGameRegPhoneUrl();
        }else if (requestType == REQUEST_TYEP_verifiedUserInfo) {
            url = Yodo1OPSBuilder.getInstance().getSignInRealNameUrl();
        }else if (requestType == REQUEST_TYEP_gameUserConvertPhone) {
            url = Yodo1OPSBuilder.getInstance().getGameConvertPhoneUrl();
        }else if (requestType == REQUEST_TYEP_sendSensorId) {
            url = Yodo1OPSBuilder.getInstance().getSensorBind();
        }
        return url;
    }

    /*
     * 处理Http数据请求
     */
    private void process(final int requestType,
                         final UserCenterRequestBase request, final Yodo1RequestListener listener) {

        /*
         * ZCSX
         */
        Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(Yodo1OPSBuilder.getInstance().getApplicationContext(), new Yodo1ZCSXCallback() {
            // All network work happens inside this permission callback, so nothing is sent and the
            // request object is not read until Yodo1ZCSXUtils answers; this is why requestType,
            // request and listener are captured as finals.
            @Override
            public void onResultForNetPermission(Yodo1OpsCallback.ResultCode resultCode) {
                if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                    // The request object decides the whole payload; its submit string is sent as
                    // the POST body below.
                    String subStr = request.getSubmitString();

                    YLog.d("Yodo1UserCenter, submit str = " + subStr);

                    String url = getServerUrl(requestType);

                    YLog.d("Yodo1UserCenter, url = " + url);

                    // Every request type uses POST with a plain-text UTF-8 body, whatever the
                    // endpoint.
                    Request<String> httpRequest = NoHttp.createStringRequest(url,
                            RequestMethod.POST);
                    httpRequest.setDefineRequestBody(subStr, "text/plain;charset=UTF-8");

                    // Success and failure are handled the same way: both pass the raw response and
                    // the request type to getResponseObject. Telling an error from a good reply is
                    // therefore left to the returned Yodo1SDKResponse and the listener.
                    HttpListener<String> httpResponse = new HttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            Yodo1SDKResponse ansResponse = Yodo1HttpManage
                                    .getInstance().getResponseObject(requestType, response);

                            // A null listener is allowed; the parsed response is then built and
                            // dropped.
                            if (listener != null) {
                                listener.onYodo1RequestComplete(ansResponse);
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                            Yodo1SDKResponse ansResponse = Yodo1HttpManage
                                    .getInstance().getResponseObject(requestType, response);

                            if (listener != null) {
                                listener.onYodo1RequestComplete(ansResponse);
                            }
                        }
                    };

                    // Queues the request through the shared Yodo1HttpManage with what code 0; the
                    // HttpListener above receives the reply.
                    Yodo1HttpManage.getInstance().connect(0, httpRequest, httpResponse, true);
                } else {
                    // Permission refused: no HTTP request is made, and the listener instead gets a
                    // failed response for the same request type with the fixed code 10104.
                    Yodo1SDKResponse ansResponse = new Yodo1SDKResponse(requestType, false, 10104);
                    if (listener != null) {
                        listener.onYodo1RequestComplete(ansResponse);
                    }
                }
            }
        });
    }

    /**
     * Each public method from here on only picks a request-type constant and delegates to process,
     * so all of them share its permission check, POST format and listener handling.
     */
    public void channelLogin(final UserCenterRequestBase deviceLogin, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_channelLogin, deviceLogin, listener);
    }

    /*
     * 平台设备登录接口 - 设备登录
     */
    public void deviceLogin(final UserCenterRequestBase deviceLogin,
                            final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_deviceLogin, deviceLogin, listener);
    }

    /*
     * 平台设备登录接口 - 设备数据转换
     */
    public void deviceConver(final UserCenterRequestBase deviceConver,
                             final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_deviceConver, deviceConver, listener);
    }

    public void gameUserLogin(final UserCenterRequestBase gameUserLogin,
                              final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_gameUserLogin, gameUserLogin, listener);
    }

    /**
     * Sends a password-update request of type REQUEST_TYEP_update_pwd and returns nothing; the
     * result arrives only through the listener.
     */
    public void getUpdatePwd(final UserCenterRequestBase updatePwd,
                              final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_update_pwd, updatePwd, listener);
    }

    public void gameUserRegPhone(final UserCenterRequestBase regPhone, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_gameUserRegPhone, regPhone, listener);
    }

    /**
     * Posts to the builder's sign-in real-name URL.
     */
    public void verifiedUserInfo(final UserCenterRequestBase regPhone, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_verifiedUserInfo, regPhone, listener);
    }

    public void gameUserConvertPhone(final UserCenterRequestBase deviceConver, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_gameUserConvertPhone, deviceConver, listener);
    }

    /**
     * Posts to the builder's sensor-bind URL.
     */
    public void sendSensorID(final UserCenterRequestBase sendSensorId, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_sendSensorId, sendSensorId, listener);
    }

    public void getVerificationCode(final UserCenterRequestBase verificationCode, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_getVerificationCode, verificationCode, listener);
    }

    /**
     * Fetched like every other call, as a POST of the request's submit string, with the answer
     * delivered asynchronously.
     */
    public void getRegionList(final UserCenterRequestBase verificationCode, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_regionList, verificationCode, listener);
    }

    /*
     * 游戏玩家帐户注册
     */
    public void gameUserReg(final UserCenterRequestBase gameUserReg,
                            final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_gameUserReg, gameUserReg, listener);
    }

    /*
     * 升级
     */
    public void getApplicationUpdate(final UserCenterRequestBase deviceUpdate,
                                     final Yodo1RequestListener listener) {
        process(REQUEST_TYPE_UPDATE, deviceUpdate, listener);
    }

    /*
     * UID 替换
     */
    public void deviceUidReplace(final UserCenterRequestBase deviceUidReplace,
                                 final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_uidReplace, deviceUidReplace, listener);
    }

    /*
     * UID 转换
     */
    public void deviceUidTransfer(final UserCenterRequestBase uidTransfer,
                                  final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_uidTransfer, uidTransfer, listener);
    }

}
