package com.elmetia.session;

import org.json.JSONObject;

/**
 * A signed-in account as the sign-on store keeps it: a blocked account (blockReason set) or one
 * without a login token is not kept.
 */
public class SsoAccount implements JsonModel {
    public String userId;
    public String blockReason;
    public String loginToken;

    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
            json.put("block_reason", blockReason);
            json.put("login_token", loginToken);
        } catch (Exception e) {
            return null;
        }
        return json;
    }

    @Override
    public void fromJSON(JSONObject object, String prefix) {
        if (object != null) {
            userId = object.optString("user_id", null);
            blockReason = object.optString("block_reason", null);
            loginToken = object.optString("login_token", null);
        }
    }

    @Override
    public String toString() {
        return "SsoAccount{userId=" + userId + "}";
    }
}
