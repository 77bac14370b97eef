/*
 * Wraps the client calls to a remote order service: creating orders and order ids, polling pay
 * results, submitting local orders, confirming or flagging delivered goods, listing missed orders,
 * and reporting or syncing order status. Many calls go through process. It first asks for network
 * permission, then takes the endpoint URL for a TYPE_ constant from the shared builder singleton
 * and sends either a GET with a query string or a POST with a plain-text body. Other calls post or
 * get directly through the shared HTTP manager with a string listener. Each public method turns
 * the reply into a ResultCode or QueryResult for its own callback, often reading error_code and
 * status through the two JSON helpers. Signatures are MD5 hashes of a fixed prefix joined with an
 * id or a timestamp.
 */
package com.drateno.android.ops.payment;

import android.text.TextUtils;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.HttpStringListener;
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
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHelper {

    private final static String TAG = "[PaymentHelper] ";
    /**
     * Request type ids. getServerUrl maps each one to an endpoint, and process passes it as the
     * first argument to connect and to the response it builds when permission is refused.
     */
    private static final int TYPE_CREATE_ORDER = 0x00000001;
    private static final int TYPE_MISS_ORDER = 0x00000003;
    private static final int TYPE_QUERY_ORDER = 0x00000000;
    private static final int TYPE_SEND_GOODS = 0x00000005;
    private static final int TYPE_SEND_GOODSFAIL = 0x00000006;
    private static final int TYPE_SUBMIT_ORDER = 0x00000004;
    private static final int TYPE_VALIDATE_ORDER = 0x00000002;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PaymentHelper mInstance;

    private PaymentHelper() {
    }

    // retcode
    private int getErrorCode(String jsonString) {
        // Returns -1 for null input or JSON that fails to parse. Returns 0 when error_code is
        // absent, because optInt defaults to 0, so callers that test for 0 treat a missing field
        // like error_code 0.
        JSONObject jsonObject = null;
        if (jsonString != null) {
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return (jsonObject != null) ? jsonObject.optInt("error_code") : -1;
    }

    public static PaymentHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PaymentHelper();
        }

        return mInstance;
    }

    /**
     * Reads the URL from the builder at call time, so the next request sees any change to the
     * builder; an unknown type gives an empty string.
     */
    private static String getServerUrl(int type) {
        String url;
        switch (type) {
            case TYPE_CREATE_ORDER:
                url = Yodo1OPSBuilder.getInstance().getCreateOrder();
                break;
            case TYPE_QUERY_ORDER:
                url = Yodo1OPSBuilder.getInstance().getQueryOrderStatus();
                break;
            case TYPE_VALIDATE_ORDER:
                url = Yodo1OPSBuilder.getInstance().getValidateOrder();
                break;
            case TYPE_MISS_ORDER:
                url = Yodo1OPSBuilder.getInstance().getMissOrder();
                break;
            case TYPE_SUBMIT_ORDER:
                url = Yodo1OPSBuilder.getInstance().getSubmitLocalOrder();
                break;
            case TYPE_SEND_GOODS:
                url = Yodo1OPSBuilder.getInstance().getSendGoods();
                break;
            case TYPE_SEND_GOODSFAIL:
                url = Yodo1OPSBuilder.getInstance().getSendGoodsFail();
                break;
            default:
                url = "";
                break;
        }
        return url;
    }

    // status
    private int getStatusCode(String jsonString) {
        // Same parsing rules as getErrorCode but for the status field: -1 for null or bad JSON and
        // 0 when the field is absent, which netQueryPayResult treats as still pending.
        JSONObject jsonObject = null;
        if (jsonString != null) {
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return (jsonObject != null) ? jsonObject.optInt("status") : -1;
    }

    // postType: 0 = GET with query string, 1 = POST with text body
    private void process(final int type, final int postType,
            final String submitString, final Yodo1RequestListener listener) {

        // The request is only built inside the permission callback. A refusal sends nothing and
        // reports a failed response with code 10104 to the listener.
        Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(Yodo1OPSBuilder.getInstance().getApplicationContext(), new Yodo1ZCSXCallback() {
            @Override
            public void onResultForNetPermission(Yodo1OpsCallback.ResultCode resultCode) {
                if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                    // The URL is resolved only after permission is granted, so it reflects the
                    // builder's state at that moment.
                    String url = getServerUrl(type);

                    Request<String> request = null;

                    if (postType == 0) {

                        // For GET, submitString must already be a query such as
                        // orderid=A1&sign=..., and it is appended after '?' unchanged.
                        request = NoHttp.createStringRequest(url + "?" + submitString, RequestMethod.GET);

                    } else if (postType == 1) {

                        // For POST, the whole submitString becomes the body, labelled as UTF-8
                        // plain text even when it holds JSON.
                        request = NoHttp.createStringRequest(url, RequestMethod.POST);
                        request.setDefineRequestBody(submitString, "text/plain;charset=UTF-8");

                    }

                    YLog.d(TAG + "Request body: " + submitString);
                    YLog.d(TAG + "Sending " + request.getRequestMethod().toString()
                            + " request to " + request.url());

                    // The failure and success callbacks build the SDK response the same way, so a
                    // listener has to check isSuccess to tell a failed call from a successful one.
                    Yodo1HttpManage.getInstance().connect(type, request,
                            new HttpListener<String>() {

                                @Override
                                public void onFailed(int what,
                                        Response<String> response) {
                                    YLog.d(TAG + "Connect onFailed");
                                    Yodo1SDKResponse sdkResponse = Yodo1HttpManage.getInstance()
                                            .getResponseObject(what, response);

                                    if (listener != null) {
                                        listener.onYodo1RequestComplete(sdkResponse);
                                    }
                                }

                                @Override
                                public void onSucceed(int what,
                                        Response<String> response) {
                                    Yodo1SDKResponse sdkResponse = Yodo1HttpManage.getInstance()
                                            .getResponseObject(what, response);

                                    if (listener != null) {
                                        listener.onYodo1RequestComplete(sdkResponse);
                                    }
                                }

                            }, true);



                } else {
                    // success is false here, so every caller's isSuccess branch treats a refused
                    // permission like a network failure.
                    Yodo1SDKResponse sdkResponse = new Yodo1SDKResponse(type, false, 10104);

                    if (listener != null) {
                        listener.onYodo1RequestComplete(sdkResponse);
                    }
                }

            }
        });

    }


    // 重里生成订单id
    public void generatOrderId(GeneratorOrderBean generatorOrderBean, final Yodo1OpsCallback callback) {

        // Skips process and the permission check and posts the bean's JSON directly. On success
        // the callback gets the whole response JSON as a string; on failure it gets only the
        // message.
        String url = Yodo1OPSBuilder.getInstance().getGeneratorOrderId();
        Yodo1HttpManage.getInstance().post(url, generatorOrderBean.toJSONString(), new HttpStringListener() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (callback != null) {
                    callback.onResult(Yodo1OpsCallback.ResultCode.Failed, message);
                }
            }

            @Override
            public void onSuccess(int requestCode, String message, JSONObject jsonObject) {
                if (callback != null) {
                    callback.onResult(Yodo1OpsCallback.ResultCode.Success, jsonObject.toString());
                }
            }
        });


    }

    // 创建订单
    public void netCreateOrder(RequestCreateOrder createOrder, final Yodo1OpsCallback callback) {
        // Counts as Success only when the transport succeeded and the body has error_code 0.
        // Either way the callback gets the raw body, so a reply with error_code 3 is reported as
        // Failed along with that JSON.
        process(TYPE_CREATE_ORDER, 1,
                createOrder.toString(), new Yodo1RequestListener() {
                    public void onYodo1RequestComplete(
                            Yodo1SDKResponse response) {
                        String jsonData = response.getResponseString();
                        if (response.isSuccess() && getErrorCode(jsonData) == 0) {
                            if (callback != null) {
                                callback.onResult(Yodo1OpsCallback.ResultCode.Success, jsonData);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, jsonData);
                            }
                        }
                    }
                });
    }

    /**
     * 同步请求支付结果
     * @param orderId
     * @param listener
     */
    @Deprecated
    public void netQueryPayResult(String orderId,
                          final SyncPayResultListener listener) {

        // Delegates to the three-argument form with no extra value.
        netQueryPayResult(orderId,null,listener);

    }

    public void netQueryPayResult(String orderId, String extra, HttpStringListener listener) {

        // Posts OrderInfo's post body straight through the HTTP manager, without the permission
        // gate, and leaves all reading of the result to the given listener.
        OrderInfo orderInfo = new OrderInfo(orderId, extra);
        String url = Yodo1OPSBuilder.getInstance().getQueryOrderStatus();

        Yodo1HttpManage.getInstance().post(url, orderInfo.getPostBody(), listener);

    }

    /**
     * 同步请求支付结果
     * @param orderId
     * @param listener
     */
    public void netQueryPayResult(String orderId, String extra,
                          final SyncPayResultListener listener) {

        // Goes through process and sends OrderInfo's submit string as a POST body. The response is
        // then mapped to a QueryResult that tells the caller whether to keep polling.
        OrderInfo orderInfo = new OrderInfo(orderId, extra);

        process(TYPE_QUERY_ORDER, 1,
                orderInfo.getSubmitString(), new Yodo1RequestListener() {
                    public void onYodo1RequestComplete(
                            Yodo1SDKResponse response) {
                        String jsonData = response.getResponseString();
                        if (response.isSuccess()) {
                            // Both codes are parsed from the same body; -1 means the body was null
                            // or not JSON.
                            int errorCode = getErrorCode(jsonData);
                            int statusCode = getStatusCode(jsonData);
                            // error_code 10 stops polling with an unknown outcome, whatever the
                            // status.
                            if (errorCode == 10) {
                                listener.callBack(
                                        QueryResult.STOP_LOOP_UNKNOWN,
                                        jsonData);
                            } else {
                                if (errorCode == 0) {
                                    // With error_code 0 the status decides: 0 or an absent status
                                    // keeps polling, 2 stops as failed, and 1 or any other value
                                    // stops as successful. For example,
                                    // {"error_code":0,"status":7} gives STOP_LOOP_SUCCESSFUL.
                                    switch (statusCode) {
                                        case 0:
                                            if (listener != null) {
                                                listener.callBack(
                                                        QueryResult.CONTINUE_LOOP_UNKNOWN,
                                                        jsonData);
                                            }
                                            break;
                                        case 1:
                                            if (listener != null) {
                                                listener.callBack(
                                                        QueryResult.STOP_LOOP_SUCCESSFUL,
                                                        jsonData);
                                            }
                                            break;
                                        case 2:
                                            if (listener != null) {
                                                listener.callBack(
                                                        QueryResult.STOP_LOOP_FAILED,
                                                        jsonData);
                                            }
                                            break;

                                        default:
                                            if (listener != null) {
                                                listener.callBack(
                                                        QueryResult.STOP_LOOP_SUCCESSFUL,
                                                        jsonData);
                                            }
                                            break;
                                    }
                                } else {
                                    // Any other error_code, including -1 for an unparseable body,
                                    // stops polling as failed and passes the body along.
                                    listener.callBack(
                                            QueryResult.STOP_LOOP_FAILED,
                                            jsonData);
                                }
                            }
                        } else {
                            // A transport failure reports NET_ERROR with a fixed message instead
                            // of the body.
                            YLog.e("queryOrder, network error");
                            if (listener != null) {
                                listener.callBack(
                                        QueryResult.NET_ERROR,
                                        "queryOrder, network error");
                            }
                        }
                    }
                });

    }

    /**
     * SDK向OPS发起"发货失败"告警
     * @param orderids 订单号列表，以"英文逗号"拼接后提交
     */
    public void netSendGoodsFail(List<String> orderids,
            final Yodo1OpsCallback callback) {
        // A null or empty list fails at once with an empty message and sends no request.
        String orderid = "";
        if (orderids == null || orderids.isEmpty()) {
            if (callback != null) {
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, "");
            }
            return;
        }

        // Joins the ids with commas and no trailing comma, so ["a","b","c"] becomes "a,b,c" and a
        // single id is used as is.
        for (int i = 0; i < orderids.size(); i++) {
            if (i == orderids.size() - 1) {
                orderid += orderids.get(i);
            } else {
                orderid += orderids.get(i) + ",";
            }
        }
        // The signature is the MD5 of a fixed prefix plus the joined string, so the server must
        // see the ids in the same order and format.
        String sign = MD5EncodeUtil.MD5Encode("drateno" + orderid) ;
        // The body has the layout {data:{orderIds, sourceType:"1"}, sign}. A failed put is only
        // logged, and the partly built object is still sent.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("orderIds", orderid);
            jsonData.put("sourceType", "1");
            jsonObject.put("data", jsonData);
            jsonObject.put("sign", sign);
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
        process(TYPE_SEND_GOODSFAIL, 1,
                jsonObject.toString(), new Yodo1RequestListener() {
                    public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                        // Only transport success is checked here, and the callback gets the
                        // response message, not the body.
                        if (response.isSuccess()) {
                            if (callback != null) {
                                callback.onResult(Yodo1OpsCallback.ResultCode.Success, response.getMessage());
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, response.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * sdk端确认发货完成后调用、将每次生成参数orderid返回来
     * @param orderids 订单号列表，以"英文逗号"拼接后提交
     */
    public void netSendGoodsOver(List<String> orderids,
            final Yodo1OpsCallback callback) {
        // Joins and signs the ids the same way as netSendGoodsFail, but sends them as a GET query
        // to the send-goods endpoint.
        String orderid = "";
        if (orderids == null || orderids.isEmpty()) {
            if (callback != null) {
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, "");
            }
            return;
        }

        for (int i = 0; i < orderids.size(); i++) {
            if (i == orderids.size() - 1) {
                orderid += orderids.get(i);
            } else {
                orderid += orderids.get(i) + ",";
            }
        }
        // Builds a query like orderids=a,b&sign=<md5>, with the ids inserted without URL encoding.
        String param = "orderids=" + orderid + "&sign=" + MD5EncodeUtil.MD5Encode("drateno" + orderid);
        process(TYPE_SEND_GOODS, 0, param,
                new Yodo1RequestListener() {
                    public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                        if (response.isSuccess()) {
                            if (callback != null) {
                                callback.onResult(Yodo1OpsCallback.ResultCode.Success, response.getMessage());
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, response.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 本地订单提交
     * @param orderid 本地订单号
     * @param listener
     */
    public void netSubmitLocalOrder(String orderid,
            final SyncPayResultListener listener) {
        // Passes a null extra, so no extra parameter is added to the query.
        netSubmitLocalOrder(orderid, null, listener);
    }

    /**
     * 本地订单提交
     * @param orderid 本地订单号
     * @param extra 透传参数 参数被URLEncoder转码了
     * @param listener
     */
    public void netSubmitLocalOrder(String orderid, String extra,
                                    final SyncPayResultListener listener) {

        // The signature covers only the order id, so extra can change without changing sign.
        String param = "orderid="  + orderid + "&sign=" + MD5EncodeUtil.MD5Encode("drateno" + orderid);
        if (!TextUtils.isEmpty(extra)) {
            param += "&extra=";
            // Only extra is URL-encoded, using the one-argument encode overload, which uses the
            // platform default charset.
            param += URLEncoder.encode(extra);
        }

        process(TYPE_SUBMIT_ORDER, 0, param,
                new Yodo1RequestListener() {
                    public void onYodo1RequestComplete(
                            Yodo1SDKResponse response) {
                        String jsonData = response.getResponseString();
                        if (response.isSuccess()) {
                            // error_code 0 stops as successful. Any other code, including -1 for
                            // an unparseable body, stops as failed. The message carries the order
                            // id and code rather than the server body.
                            int retCode = getErrorCode(jsonData);
                            String callbackMsg = "ClientCallBackMsg: orderId" + orderid +" errorCode:" + retCode;
                            if (retCode == 0) {
                                if (listener != null) {
                                    listener.callBack(QueryResult.STOP_LOOP_SUCCESSFUL,callbackMsg);
                                }
                            } else {
                                if (listener != null) {
                                    listener.callBack(QueryResult.STOP_LOOP_FAILED,callbackMsg);
                                }
                            }
                        } else {
                            YLog.e("netSubmitLocalOrder, network error");
                            if (listener != null) {
                                listener.callBack(QueryResult.NET_ERROR,"netSubmitLocalOrder, network error");
                            }
                        }
                    }
                });
    }

    /**
     * 补发未知订单
     */
    public void queryMissOrders(String uid, String gameAppkey, String regionCode, final QeryMissOrderResultListener listener) {


        // Sends a GET whose parameter map holds uid, game_appkey, region_code and a sign over a
        // fixed prefix plus uid; the HTTP manager turns the map into the request.
        String url = Yodo1OPSBuilder.getInstance().queryMissOrders();
        Map<String, String> params = new HashMap<String, String>();

        try {

            params.put("uid", uid);
            params.put("game_appkey", gameAppkey);
            params.put("region_code", regionCode);
            params.put("sign", MD5EncodeUtil.MD5Encode("drateno" + uid));

        } catch (Exception e) {
            YLog.d(TAG, e);
        }

        Yodo1HttpManage.getInstance().get(url, params, new HttpStringListener(url) {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null) {
                    listener.onFail(errorCode, message);
                }
            }

            @Override
            public void onSuccess(int requestCode, String message, JSONObject jsonObject) {
                // A missing data array or a bad item throws into the catch, which reports onFail
                // with the request code and message rather than a partial list.
                try {
                    QueryMissOrders qmo = new QueryMissOrders();
                    List<QueryMissOrders.MissOrder> mMissorders = new ArrayList<QueryMissOrders.MissOrder>();
                    // error_code and error in the result come from the listener's request code and
                    // message, not from fields in the body.
                    qmo.setError_code(requestCode);
                    qmo.setError(message);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    YLog.d(TAG, "missorders length:" + jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        QueryMissOrders.MissOrder missorder = new QueryMissOrders.MissOrder();
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        // This version reads the lowercase keys orderid and itemid, while the V2
                        // call reads orderId and productId through different setters.
                        missorder.setOrderid(item.getString("orderid"));
                        missorder.setItemid(item.getString("itemid"));
                        mMissorders.add(missorder);
                    }
                    qmo.setData(mMissorders);
                    if (listener != null) {
                        listener.onSuccess(requestCode, message, qmo);
                    }

                } catch (Exception e) {
                    YLog.d(TAG, e);
                    if (listener != null) {
                        listener.onFail(requestCode, message);
                    }

                }
            }
        });


    }

    public void queryMissOrdersV2(String uid, String gameAppkey, String regionCode, String channelCode,
                          final QeryMissOrderResultListener listener) {

        // Posts {sign, data:{uid, gameAppkey, regionCode, channelCode}}, whose sign uses a
        // different fixed prefix than the first version.
        String url = Yodo1OPSBuilder.getInstance().queryMissOrdersV2();


        JSONObject jsonObject = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("uid", uid);
            jsonData.put("gameAppkey", gameAppkey);
            jsonData.put("regionCode", regionCode);
            jsonData.put("channelCode", channelCode);

            jsonObject.put("sign", MD5EncodeUtil.MD5Encode("payment" + uid));
            jsonObject.put("data", jsonData);


        } catch (Exception e) {
            YLog.d(TAG, e);
        }

        Yodo1HttpManage.getInstance().post(url, jsonObject, new HttpStringListener() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null) {
                    listener.onFail(errorCode, message);
                }
            }

            @Override
            public void onSuccess(int requestCode, String message, JSONObject jsonObject) {

                try {
                    QueryMissOrders qmo = new QueryMissOrders();
                    List<QueryMissOrders.MissOrder> mMissorders = new ArrayList<QueryMissOrders.MissOrder>();
                    qmo.setError_code(requestCode);
                    qmo.setError(message);

                    // The parse rules match queryMissOrders: a missing data array, a non-object
                    // item or a missing key ends in onFail.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    YLog.d(TAG, "missordersV2 length:" + jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        QueryMissOrders.MissOrder missorder = new QueryMissOrders.MissOrder();
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        missorder.setProductId(item.getString("productId"));
                        missorder.setOrderId(item.getString("orderId"));
                        mMissorders.add(missorder);
                    }
                    qmo.setData(mMissorders);
                    if (listener != null) {
                        listener.onSuccess(requestCode, message, qmo);
                    }

                } catch (Exception e) {
                    YLog.d(TAG, e);
                    if (listener != null) {
                        listener.onFail(requestCode, message);
                    }
                }

            }
        });

    }


    /**
     * 上报订单状态
     */
    public void reportOrderStatus(ReportOrderBean reportOrderBean, final Yodo1OpsCallback callback) {
        // Posts the bean's signed JSON. The success callback gets the listener message, not the
        // response body.
        String url = Yodo1OPSBuilder.getInstance().getReportOrderStatus();


        Yodo1HttpManage.getInstance().post(url, reportOrderBean.toJSONString(), new HttpStringListener() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (callback != null) {
                    callback.onResult(Yodo1OpsCallback.ResultCode.Failed, message);
                }

            }

            @Override
            public void onSuccess(int requestCode, String message, JSONObject jsonObject) {
                if (callback != null) {
                    callback.onResult(Yodo1OpsCallback.ResultCode.Success, message);
                }
            }
        });
    }


    /**
     * 获取指定订单状态
     */
    public void syncOrderStatusForSdk(String[] orderIds, SyncMissOrdersCallBack listener) {

        Request<String> request = NoHttp.createStringRequest(Yodo1OPSBuilder.getInstance().syncOrderStatusFromUnity(),RequestMethod.POST);

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonData = new JSONObject();
        JSONArray value = new JSONArray();
        // The same millisecond timestamp is placed in data as a string and also signed, so the
        // server can recompute the sign from the body.
        long currentTimeMillis = System.currentTimeMillis();
        try {

            jsonData.put("timestamp", String.valueOf(currentTimeMillis));
            // A null array throws inside the try and is only logged, and the object is then posted
            // without sign or data.
            for (String orderId : orderIds) {
                value.put(orderId);
            }
            jsonData.put("orderIds", value);
            jsonObject.put("sign", MD5EncodeUtil.MD5Encode("payment" + currentTimeMillis));
            jsonObject.put("data", jsonData);

        } catch (Exception e) {
            YLog.d(TAG, e);
        }


        request.setDefineRequestBody(jsonObject.toString(), "text/plain;charset=UTF-8");


        // The post goes through the HTTP manager with the JSON object built above.
        Yodo1HttpManage.getInstance().post(Yodo1OPSBuilder.getInstance().syncOrderStatusFromUnity(),jsonObject,new HttpStringListener(){

            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null) {
                    listener.onFail(errorCode,message);
                }

            }

            @Override
            public void onSuccess(int requestCode, String message,
                                  JSONObject jsonObject) {
                try {

                    // The lists are attached to the result before they are filled, so the loops
                    // below fill the result in place.
                    SyncMissOrdersResponse qmo = new SyncMissOrdersResponse();
                    SyncMissOrdersResponse.DataPairs res = new SyncMissOrdersResponse.DataPairs();
                    qmo.setData(res);
                    List<String> notExistOrders = new ArrayList<>();
                    List<String> notPayOrders = new ArrayList<>();
                    res.setNotExistOrders(notExistOrders);
                    res.setNotPayOrders(notPayOrders);
                    qmo.setError_code(requestCode);
                    qmo.setError(message);

                    // Replaces the parameter with the inner data object. Both notExistOrders and
                    // notPayOrders must be present and hold only strings; otherwise the cast or
                    // lookup throws and the catch reports onFail.
                    jsonObject = jsonObject.getJSONObject("data");
                    JSONArray notExistOrdersJ = jsonObject.getJSONArray("notExistOrders");
                    JSONArray notPayOrdersJ = jsonObject.getJSONArray("notPayOrders");
                    YLog.d(TAG, "missordersV2 length:" + jsonObject.length());
                    for (int i = 0; i < notExistOrdersJ.length(); i++) {
                        notExistOrders.add((String) notExistOrdersJ.get(i));
                    }
                    for (int i = 0; i < notPayOrdersJ.length(); i++) {
                        notPayOrders.add((String) notPayOrdersJ.get(i));
                    }
                    if (listener != null) {
                        listener.onSuccess(requestCode, message, qmo);
                    }

                } catch (Exception e) {
                    YLog.d(TAG, e);
                    if (listener != null) {
                        listener.onFail(requestCode, message);
                    }
                }
            }

        });
    }


}
