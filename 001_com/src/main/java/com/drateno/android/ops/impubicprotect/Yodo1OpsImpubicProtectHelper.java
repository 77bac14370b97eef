/*
 * Client for anti-addiction queries and reports. These cover real-name config, a player's
 * real-name state, remaining play time, remaining top-up amount, protection templates, and reports
 * of time played or orders spent. Each request method builds a signed JSON body and passes it to
 * process with a TYPE_ constant. process picks the endpoint URL from the builder for that type,
 * posts the body as plain text and routes the HTTP outcome through the shared HTTP manager, tagged
 * with the matching REQUEST_ code. Each request method then reports Success only when the
 * transport succeeded and the body's error_code is 0; otherwise it reports Failed. Both results
 * pass the raw response string. Apart from the singleton, the helper keeps no state between
 * requests.
 */
package com.drateno.android.ops.impubicprotect;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.sdk.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防沉迷系统
 */
public class Yodo1OpsImpubicProtectHelper {
    /**
     * Single shared instance, created by getInstance on first use.
     */
    private static Yodo1OpsImpubicProtectHelper instance;

    // 防沉迷系统：查询实名认证配置
    public static final int REQUEST_TYEP_QUERY_REALNAME_CONFIG = 1;

    // 防沉迷系统：查询玩家实名状态
    public static final int REQUEST_TYPE_QUERY_PLAYER_REALNAME_STATE = 16;

    // 防沉迷系统：查询玩家剩余时长
    public static final int REQUEST_TYEP_QUERY_PLAYER_REMAINING = 2;

    // 防沉迷系统：查询玩家剩余充值额度
    public static final int REQUEST_TYPE_QUERY_PAYMENT_REMAINING = 8;

    // 防沉迷系统：查询防沉迷模版
    public static final int REQUEST_TYPE_QUERY_PROTECT_TEMPLATE = 32;

    // 防沉迷系统：通知服务器玩家消耗
    public static final int REQUEST_TYEP_NOTIFY_PLAYER_REMAINING = 4;


    /**
     * Callers pass these TYPE_ values, which run 0 to 5, to process. getServerUrl maps each one to
     * an endpoint, and getRequestType maps each one to a REQUEST_ code. The REQUEST_ codes are
     * distinct powers of two. For example, TYPE_QUERY_PAYMENT_REMAINING (3) becomes
     * REQUEST_TYPE_QUERY_PAYMENT_REMAINING (8).
     */
    public static final int TYPE_QUERY_REALNAME_CONFIG = 0;
    public static final int TYPE_QUERY_PLAYER_REMAINING = 1;
    public static final int TYPE_NOTIFY_PLAYER_REMAINING = 2;
    public static final int TYPE_QUERY_PAYMENT_REMAINING = 3;
    public static final int TYPE_QUERY_PLAYER_REALNAME_STATE = 4;
    public static final int TYPE_QUERY_PROTECT_TEMPLATE = 5;

    /**
     * Prefix put in front of every log line this helper writes, so its messages can be found
     * together.
     */
    public static final String _NAME = "[drateno-impubic-protect-system] ";

    private Yodo1OpsImpubicProtectHelper() {

    }

    /**
     * @param type 查询类型
     */
    public static String getServerUrl(int type) {
        // Each known type reads its URL from the builder singleton at call time. An unknown type
        // matches no case and leaves the URL empty, so process would build its request on an empty
        // URL.
        String url = "";
        switch (type) {
            case TYPE_QUERY_REALNAME_CONFIG:
                url = Yodo1OPSBuilder.getInstance().getImpubicProtect();
                break;
            case TYPE_QUERY_PLAYER_REMAINING:
                url = Yodo1OPSBuilder.getInstance().getPlayerRemaining();
                break;
            case TYPE_NOTIFY_PLAYER_REMAINING:
                url = Yodo1OPSBuilder.getInstance().notifyServerPlayerReaming();
                break;
            case TYPE_QUERY_PAYMENT_REMAINING:
                url = Yodo1OPSBuilder.getInstance().getPlayerPaymentRemaining();
                break;
            case TYPE_QUERY_PLAYER_REALNAME_STATE:
                url = Yodo1OPSBuilder.getInstance().getPlayerRealnameState();
                break;
            case TYPE_QUERY_PROTECT_TEMPLATE:
                url = Yodo1OPSBuilder.getInstance().getProtectTemplate();
                break;

            default:
                break;
        }
        return url;
    }


    /**
     * Translates a TYPE_ value into the REQUEST_ code that the HTTP manager uses to build the
     * response object. Any value outside 0 to 5 gives 0. Example: TYPE_NOTIFY_PLAYER_REMAINING (2)
     * gives REQUEST_TYEP_NOTIFY_PLAYER_REMAINING (4).
     */
    private int getRequestType(int type) {
        int requestType;
        switch (type) {
            case TYPE_QUERY_REALNAME_CONFIG:
                requestType = REQUEST_TYEP_QUERY_REALNAME_CONFIG;
                break;
            case TYPE_QUERY_PLAYER_REMAINING:
                requestType = REQUEST_TYEP_QUERY_PLAYER_REMAINING;
                break;

            case TYPE_NOTIFY_PLAYER_REMAINING:
                requestType = REQUEST_TYEP_NOTIFY_PLAYER_REMAINING;
                break;

            case TYPE_QUERY_PAYMENT_REMAINING:
                requestType = REQUEST_TYPE_QUERY_PAYMENT_REMAINING;
                break;

            case TYPE_QUERY_PLAYER_REALNAME_STATE:
                requestType = REQUEST_TYPE_QUERY_PLAYER_REALNAME_STATE;
                break;

            case TYPE_QUERY_PROTECT_TEMPLATE:
                requestType = REQUEST_TYPE_QUERY_PROTECT_TEMPLATE;
                break;

            default:
                requestType = 0;
                break;
        }

        return requestType;
    }

    /**
     * 获取防沉迷系统实例
     */
    public static Yodo1OpsImpubicProtectHelper getInstance() {
        // Creates the helper on the first call and returns the same object afterward. No
        // per-request data is stored on it, so one instance serves every call.
        if (instance == null) {
            instance = new Yodo1OpsImpubicProtectHelper();
        }
        return instance;
    }

    /**
     * 查询接口通用请求方法
     *
     * @param type        查询类型
     * @param requestMode 请求方式：0, GET 参数拼接到URL；1, POST 以body传参
     * @param params      请求参数
     * @param listener    监听器
     */
    private void process(final int type, int requestMode, String params, final Yodo1RequestListener listener) {

        String url = getServerUrl(type);
        // In mode 0 the params become a query string after '?'. Mode 1 leaves the URL unchanged
        // and sends them in the body. Every caller in this class passes mode 1.
        if (requestMode == 0) {
            url = url + "?" + params;
        }

        // A default request is created first, so any mode other than 1 still has a request to
        // send. Mode 1 replaces it with a POST to the same URL.
        Request<String> request = NoHttp.createStringRequest(url);
        if (requestMode == 1) {
            request = NoHttp.createStringRequest(url, RequestMethod.POST);
            // The JSON text is sent as the raw body with a text/plain UTF-8 content type, not as
            // form fields.
            request.setDefineRequestBody(params, "text/plain;charset=UTF-8");
        }
        // Both log lines are written before the request is queued. They show the full body and the
        // final method and URL.
        YLog.d(_NAME + "Request body: " + params);
        YLog.d(_NAME + "Sending " + request.getRequestMethod().toString() + " request to " + request.url());
        // The TYPE_ value doubles as the what id for the HTTP manager. The callbacks ignore what
        // and use the captured type instead.
        Yodo1HttpManage.getInstance().connect(type, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                YLog.d(_NAME + "Connect onSucceed, the response: " + response.get());
                // Success and failure both go through getResponseObject with the mapped REQUEST_
                // code. The caller tells them apart only by isSuccess on the resulting object.
                Yodo1SDKResponse sdkResponse = Yodo1HttpManage.getInstance().getResponseObject(getRequestType(type), response);
                if (listener != null) {
                    listener.onYodo1RequestComplete(sdkResponse);
                }
            }

            //请求失败
            @Override
            public void onFailed(int what, Response<String> response) {
                YLog.d(_NAME + "Connect onFailed");
                Yodo1SDKResponse sdkResponse = Yodo1HttpManage.getInstance().getResponseObject(getRequestType(type), response);
                if (listener != null) {
                    listener.onYodo1RequestComplete(sdkResponse);
                }
            }
        }, true);
    }


    /**
     * 查询实名制配置
     *
     * @param appKey       游戏appKey
     * @param gameVersion  游戏版本号
     * @param channelCode  渠道编码
     * @param resultListener 返回结果监听器
     */
    public void verifyRealNameConfig(final String appKey, final String gameVersion, final String channelCode, final Yodo1OpsCallback resultListener) {
        // The sign is the MD5 of appKey, channelCode and gameVersion joined in that order and
        // followed by a fixed suffix. For appKey A, channel C and version 1.0, the hashed text
        // starts with AC1.0. Changing the field order changes the sign.
        String md5 = MD5EncodeUtil.MD5Encode(appKey + channelCode + gameVersion + "drateno");

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("game_appkey", appKey);
            jsonReq.put("channel_code", channelCode);
            jsonReq.put("game_version", gameVersion);
            jsonReq.put("sign", md5);
        } catch (JSONException e) {
            // If building the body throws, the error is only printed. The request is still sent
            // with whatever fields were set before the failure.
            e.printStackTrace();
        }
        process(Yodo1OpsImpubicProtectHelper.TYPE_QUERY_REALNAME_CONFIG, 1, jsonReq.toString(), new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                YLog.d(_NAME + "verifyRealNameConfig, " + response.getErrorCode() + "... " + response.getMessage());
                String responseString = response.getResponseString();
                // The check has two stages. isSuccess covers the HTTP exchange, then error_code
                // inside the body decides the business result. A reply with a nonzero error_code
                // is reported as Failed even though the transport succeeded.
                if (response.isSuccess()) {
                    int errorCode = getErrorCode(responseString);
                    if (errorCode == 0) {
                        //业务请求成功
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Success,responseString);
                        }

                    } else {
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                        }
                    }

                } else {
                    //网络请求失败
                    YLog.e(_NAME + "verifyRealNameConfig, network error");
                    if (resultListener != null) {
                        resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                    }
                }
            }
        });
    }

    /**
     * 查询玩家的剩余充值额度
     * @param appKey 游戏AppKey
     * @param gameVersion 游戏版本号
     * @param channelCode 渠道号
     * @param yid 玩家标识
     * @param age 年龄
     * @param money 充值金额
     * @param paymentPoint 充值点
     * @param guest 是否游客玩家
     * @param resultListener 返回结果监听器
     */
    public void queryPlayerRemainingMoney(final String appKey, final String gameVersion, final String channelCode, String yid, int age, int money, String paymentPoint, int guest, final Yodo1OpsCallback resultListener) {
        // This sign covers only appKey and yid plus the suffix. The age, money, charging point and
        // guest fields are not part of the hashed text.
        String md5 = MD5EncodeUtil.MD5Encode(appKey + yid + "drateno");

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("game_appkey", appKey);
            jsonReq.put("channel_code", channelCode);
            jsonReq.put("game_version", gameVersion);
            jsonReq.put("yid", yid);
            jsonReq.put("age", age);
            jsonReq.put("money", money);
            jsonReq.put("charging_point", paymentPoint);
            jsonReq.put("is_guest", guest);
            // type 0 is sent with this query. The body goes to the payment-remaining endpoint,
            // which is selected by TYPE_QUERY_PAYMENT_REMAINING below.
            jsonReq.put("type", 0);
            jsonReq.put("sign", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        process(Yodo1OpsImpubicProtectHelper.TYPE_QUERY_PAYMENT_REMAINING, 1, jsonReq.toString(), new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                YLog.d(_NAME + "queryPlayerRemainingMoney, " + response.getErrorCode() + "... " + response.getMessage());
                String responseString = response.getResponseString();
                if (response.isSuccess()) {
                    int errorCode = getErrorCode(responseString);
                    if (errorCode == 0) {
                        //业务请求成功
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Success,responseString);
                        }
                    } else {
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                        }
                    }

                } else {
                    //网络请求失败
                    YLog.e(_NAME + "queryPlayerRemainingMoney, network error");
                    if (resultListener != null) {
                        resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                    }
                }
            }
        });
    }


    /**
     * 通知服务器玩家消耗时长
     * @param appKey 游戏AppKey
     * @param gameVersion 游戏版本号
     * @param channelCode 渠道号
     * @param yid 玩家标识
     * @param age 年龄
     * @param consumeTime 消耗时长
     * @param guest 是否游客玩家
     * @param resultListener 返回结果监听器
     */
    public void notifyPlayerRemainingTime(final String appKey, final String gameVersion, final String channelCode, String yid, int age, int consumeTime, int guest, final Yodo1OpsCallback resultListener) {
        // Signed the same way as the payment query: MD5 of appKey, then yid, then the suffix.
        String md5 = MD5EncodeUtil.MD5Encode(appKey + yid + "drateno");

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("game_appkey", appKey);
            jsonReq.put("channel_code", channelCode);
            jsonReq.put("game_version", gameVersion);
            jsonReq.put("yid", yid);
            jsonReq.put("age", age);
            jsonReq.put("consume_time", consumeTime);
            jsonReq.put("is_guest", guest);
            // type 0 marks this body as a play-time report carrying consume_time.
            // notifyPlayerRemainingCost sends type 1 with an orders array to the same endpoint.
            jsonReq.put("type", 0);
            jsonReq.put("sign", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        process(Yodo1OpsImpubicProtectHelper.TYPE_NOTIFY_PLAYER_REMAINING, 1, jsonReq.toString(), new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                YLog.d(_NAME + "notifyPlayerRemainingTime, " + response.getErrorCode() + "... " + response.getMessage());
                String responseString = response.getResponseString();
                if (response.isSuccess()) {
                    int errorCode = getErrorCode(responseString);
                    if (errorCode == 0) {
                        //业务请求成功
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Success,responseString);
                        }
                    } else {
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                        }
                    }
                } else {
                    //网络请求失败
                    YLog.e(_NAME + "notifyPlayerRemainingTime, network error");
                    if (resultListener != null) {
                        resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                    }
                }
            }
        });
    }

    /**
     * 玩家消耗订单
     */
    public static class NotifyOrder {

        /**
         * Pairs one order id with its amount. The fields are public and are read only while
         * notifyPlayerRemainingCost builds the request body.
         */
        public NotifyOrder(String id, int money) {
            this.orderId = id;
            this.cost = money;
        }

        public String orderId;  //订单号
        public int cost;    //订单金额
    }


    /**
     * 通知服务器玩家消耗订单
     *
     * @param appKey       游戏AppKey
     * @param gameVersion  游戏版本号
     * @param channelCode  渠道号
     * @param yid          玩家标识
     * @param age          年龄
     * @param order        实名玩家消耗订单列表
     * @param resultListener 返回结果监听器
     */
    public void notifyPlayerRemainingCost(final String appKey, final String gameVersion, final String channelCode, final String yid, int age, List<NotifyOrder> order, final Yodo1OpsCallback resultListener) {
        // The sign again covers only appKey and yid, so the order list is not part of the hashed
        // text.
        String md5 = MD5EncodeUtil.MD5Encode(appKey + yid + "drateno");

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("game_appkey", appKey);
            jsonReq.put("channel_code", channelCode);
            jsonReq.put("game_version", gameVersion);
            jsonReq.put("yid", yid);
            jsonReq.put("age", age);
            JSONArray jsonOrderArr = new JSONArray();
            // order must not be null. An empty list produces an empty orders array. Each element
            // becomes one object: NotifyOrder("o1", 600), for example, becomes consume_money 600
            // and consume_orderid o1, with list order kept.
            for (int i = 0; i < order.size(); i++) {
                String orderId = order.get(i).orderId;
                int cost = order.get(i).cost;
                JSONObject jsonOrder = new JSONObject();
                jsonOrder.put("consume_money", cost);
                jsonOrder.put("consume_orderid", orderId);
                jsonOrderArr.put(jsonOrder);
            }
            jsonReq.put("orders", jsonOrderArr);
            // is_guest is always 0 and type is 1 here. These values set this order report apart
            // from the play-time report that notifyPlayerRemainingTime sends to the same endpoint.
            jsonReq.put("is_guest", 0);
            jsonReq.put("type", 1);
            jsonReq.put("sign", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the same notify endpoint and the same two-stage result check as the play-time
        // report.
        process(Yodo1OpsImpubicProtectHelper.TYPE_NOTIFY_PLAYER_REMAINING, 1, jsonReq.toString(), new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                YLog.d(_NAME + "notifyPlayerRemainingTime, " + response.getErrorCode() + "... " + response.getMessage());
                String responseString = response.getResponseString();
                if (response.isSuccess()) {
                    int errorCode = getErrorCode(responseString);
                    if (errorCode == 0) {
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Success,responseString);
                        }
                    } else {
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                        }
                    }
                } else {
                    //网络请求失败
                    YLog.e(_NAME + "notifyPlayerRemainingTime, network error");
                    if (resultListener != null) {
                        resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                    }
                }
            }
        });
    }


    /**
     * 查询玩家实名状态
     *
     * @param appKey           游戏AppKey
     * @param yid              玩家标识
     * @param resultListener      返回结果监听器
     */
    public void queryPlayerRealnameState(final String appKey, final String yid, final Yodo1OpsCallback resultListener) {
        // The sign here is the MD5 of yid followed by the suffix. The body carries only yid and
        // sign.
        String md5 = MD5EncodeUtil.MD5Encode(yid + "drateno");

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("yid", yid);
            jsonReq.put("sign", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        process(Yodo1OpsImpubicProtectHelper.TYPE_QUERY_PLAYER_REALNAME_STATE, 1, jsonReq.toString(), new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                YLog.d(_NAME + "queryPlayerRealnameState, " + response.getErrorCode() + "... " + response.getMessage());
                String responseString = response.getResponseString();
                if (response.isSuccess()) {
                    int errorCode = getErrorCode(responseString);
                    if (errorCode == 0) {
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Success,responseString);
                        }
                    } else {
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                        }
                    }

                } else {
                    //网络请求失败
                    YLog.e(_NAME + "queryPlayerRealnameState, network error");
                    if (resultListener != null) {
                        resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                    }
                }
            }
        });
    }

    /**
     * 查询防沉迷模版
     *
     * @param type 模版编码
     * @param appKey 游戏AppKey
     * @param gameVersion 游戏版本号
     * @param channelCode 渠道号
     * @param yid 玩家标识
     * @param resultListener 返回结果监听器
     */
    public void queryProtectTemplate(final int type, final String appKey, final String gameVersion, final String channelCode, final String yid, final Yodo1OpsCallback resultListener) {
        // The int type is joined as decimal digits, so appKey A with template code 3 hashes the
        // text A3 followed by the suffix. The same number is also sent as the code field.
        String md5 = MD5EncodeUtil.MD5Encode(appKey + type + "drateno");

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("code", type);
            jsonReq.put("game_appkey", appKey);
            jsonReq.put("channel_code", channelCode);
            jsonReq.put("game_version", gameVersion);
            jsonReq.put("yid", yid);
            jsonReq.put("sign", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        process(Yodo1OpsImpubicProtectHelper.TYPE_QUERY_PROTECT_TEMPLATE, 1, jsonReq.toString(), new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                YLog.d(_NAME + "queryProtectTemplate, " + response.getErrorCode() + "... " + response.getMessage());
                String responseString = response.getResponseString();
                if (response.isSuccess()) {
                    int errorCode = getErrorCode(responseString);
                    if (errorCode == 0) {
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Success,responseString);
                        }
                    } else {
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                        }
                    }

                } else {
                    //网络请求失败
                    YLog.e(_NAME + "queryProtectTemplate, network error");
                    if (resultListener != null) {
                        resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                    }
                }
            }
        });
    }

    /**
     * 查询玩家的游戏剩余时长
     * @param appKey 游戏AppKey
     * @param gameVersion 游戏版本号
     * @param channelCode 渠道号
     * @param yid 玩家标识
     * @param age 年龄
     * @param playTime 玩家当前已进行游戏时间
     * @param guest 是否游客玩家
     * @param resultListener 返回结果监听器
     */
    public void queryPlayedRemainingResources(final String appKey, final String gameVersion, final String channelCode, String yid, int age, int playTime, int guest, final Yodo1OpsCallback resultListener) {
        String md5 = MD5EncodeUtil.MD5Encode(appKey + yid + "drateno");

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("game_appkey", appKey);
            jsonReq.put("channel_code", channelCode);
            jsonReq.put("game_version", gameVersion);
            jsonReq.put("yid", yid);
            jsonReq.put("age", age);
            // play_time is the time the player has already spent in the game. Unlike the two
            // report methods, this query sends no type field.
            jsonReq.put("play_time", playTime);
            jsonReq.put("is_guest", guest);
            jsonReq.put("sign", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        process(Yodo1OpsImpubicProtectHelper.TYPE_QUERY_PLAYER_REMAINING, 1, jsonReq.toString(), new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                String responseString = response.getResponseString();
                // This method logs the raw response string rather than the error code and message.
                // Its network-failure branch writes no error log.
                YLog.d(_NAME + "queryPlayedRemainingResources, " + responseString);
                if (response.isSuccess()) {
                    int errorCode = getErrorCode(responseString);
                    if (errorCode == 0) {
                        //业务请求成功
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Success,responseString);
                        }
                    } else {
                        if (resultListener != null) {
                            resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                        }
                    }
                } else {
                    //网络请求失败
                    if (resultListener != null) {
                        resultListener.onResult(Yodo1OpsCallback.ResultCode.Failed,responseString);
                    }
                }
            }
        });
    }

    /**
     * Parses the body as JSON and reads error_code from it. Null or unparsable text gives -1,
     * which the callers report as Failed. A parsed object whose error_code is missing or not
     * numeric gives 0 through optInt, which the callers report as Success.
     */
    private int getErrorCode(String jsonString) {
        JSONObject jsonObject = null;
        if (jsonString != null) {
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int errorCode = -1;
        if (jsonObject != null) {
            errorCode = jsonObject.optInt("error_code");
        }
        return errorCode;
    }
}
