/*
 * Holds the fields of an order status report and turns them into the signed JSON body that
 * reportOrderStatus posts: {sign, data:{orderId, channelCode, statusCode, statusMsg, plus
 * channelOrderId and extra when present}}. The sign is computed when the JSON is built, so the
 * order in which setters are called does not matter.
 */
package com.drateno.android.ops.payment;

import android.text.TextUtils;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONObject;

public class ReportOrderBean {

    private String orderId;
    private String statusCode;
    private String statusMsg;
    private String channelCode;
    private String extra;

    public String getChannelCode() {
        return channelCode;
    }

    public String getExtra() {
        return extra;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * MD5 of a fixed prefix plus the order id; a null id appends the string "null".
     */
    public String getSign() {
        return MD5EncodeUtil.MD5Encode("payment" + getOrderId());

    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public JSONObject toJSONString() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so unset fields are left out of
            // data.
            jsonData.put("orderId", getOrderId());
            jsonData.put("channelCode", getChannelCode());
            jsonData.put("statusCode", getStatusCode());
            jsonData.put("statusMsg", getStatusMsg());
            jsonObject.put("sign", getSign());
            jsonObject.put("data", jsonData);
            // extra must be a JSON object string, and its channelOrderId, if present, is copied up
            // into data. A parse failure is caught below, leaving sign and data in place but
            // without extra.
            if (!TextUtils.isEmpty(getExtra())) {
                JSONObject extra = new JSONObject(getExtra());
                if (extra.has("channelOrderId")) {
                    String channelOrderId = extra.getString("channelOrderId");
                    jsonData.put("channelOrderId", channelOrderId);
                }
                jsonData.put("extra", extra);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Returns the same JSON text that is sent as the body.
        return toJSONString().toString();
    }
}
