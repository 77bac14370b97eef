/*
 * Builds the signed JSON body for creating an order. Setters fill the fields, and toJSONString
 * nests them under "data" beside a "sign" that is the MD5 of "payment" plus the timestamp. The
 * timestamp is fixed at construction, so data.timestamp and sign agree for each instance.
 */
package com.drateno.android.ops.payment;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONObject;

public class GeneratorOrderBean {

    private String appKey;
    private String productId;
    private String productName;
    private String uid;
    private String yid;
    private String timestamp;
    private String channelCode;

    public GeneratorOrderBean() {
        // Milliseconds since the epoch as a decimal string; it is also the only variable part of
        // the sign.
        this.timestamp = Long.toString(System.currentTimeMillis());
    }

    private String getSign() {
        return MD5EncodeUtil.MD5Encode("payment" + timestamp);
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setYid(String yid) {
        this.yid = yid;
    }

    public JSONObject toJSONString() {
        JSONObject bean = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            // Fields never set stay null, and org.json's put with a null value leaves that key
            // out.
            data.put("appKey", appKey);
            data.put("productId", productId);
            data.put("productName", productName);
            data.put("uid", uid);
            data.put("yid", yid);
            data.put("timestamp", timestamp);
            data.put("channelCode", channelCode);

            bean.put("sign", getSign());
            bean.put("data", data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public String toString() {
        // Builds a new JSONObject on each call.
        return toJSONString().toString();
    }
}
