/*
 * Fills three fields from the server's init JSON. The required uid throws JSONException when
 * missing, while both flags read false when absent or not boolean.
 */
package com.drateno.android.fancraft.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to init: the player's uid and what it knows of them.
 */
public class FanCraftInitBean {
    private String uid;
    private boolean device_token_set;
    private boolean is_anonymous;

    /**
     * Call this before the getters; until then uid is null and both flags are false.
     */
    public void parseJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        uid = object.getString("uid");
        device_token_set = object.optBoolean("device_token_set");
        is_anonymous = object.optBoolean("is_anonymous");
    }

    public String getUid() {
        return uid;
    }

    public boolean isDevice_token_set() {
        return device_token_set;
    }

    public boolean isIs_anonymous() {
        return is_anonymous;
    }
}
