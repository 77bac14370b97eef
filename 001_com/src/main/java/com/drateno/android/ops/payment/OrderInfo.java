/*
 * Builds the signed request body for an existing order id, as a JSONObject in getPostBody or as
 * text in getSubmitString. Both give the same structure: data.orderid, an optional data.extra
 * parsed from extraString, and sign as the MD5 of "payment" plus the order id.
 */
package com.drateno.android.ops.payment;

import android.text.TextUtils;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {

    private String orderId;
    private String extraString;

    /**
     * Leaves extraString null, so bodies carry no extra.
     */
    @Deprecated
    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }

    public OrderInfo(String orderId, String extraString) {
        this.orderId = orderId;
        this.extraString = extraString;
    }

    private String getSignString(String orderId) {
        return MD5EncodeUtil.MD5Encode("payment" + orderId);
    }

    public JSONObject getPostBody() {
        JSONObject bodyJson = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("orderid", this.orderId);
            bodyJson.put("data", data);
            bodyJson.put("sign", getSignString(orderId));

            // Adding to data after it was put still shows up, because bodyJson holds the same data
            // object.
            if (!TextUtils.isEmpty(extraString)) {
                data.put("extra", new JSONObject(extraString));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bodyJson;
    }

    public String getSubmitString() {
        JSONObject submitString = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("orderid", this.orderId);
            submitString.put("data", data);
            submitString.put("sign", getSignString(orderId));

            if (!TextUtils.isEmpty(extraString)) {
                data.put("extra", new JSONObject(extraString));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return submitString.toString();
    }
}
