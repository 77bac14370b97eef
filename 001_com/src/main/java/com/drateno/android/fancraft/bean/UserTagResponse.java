/*
 * Reads only the status flag; optBoolean leaves it false when the key is missing or cannot be read
 * as a boolean.
 */
package com.drateno.android.fancraft.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to add_tags.
 */
public class UserTagResponse {
    private boolean status;

    public void parseJson(String json) throws JSONException {
        status = new JSONObject(json).optBoolean("status");
    }

    public boolean isStatus() {
        return status;
    }
}
