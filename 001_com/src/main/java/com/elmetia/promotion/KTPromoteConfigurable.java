package com.elmetia.promotion;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A part of a position's configuration read from JSON: its code and its parameters.
 */
public class KTPromoteConfigurable {
    public String code;
    private JSONObject params = new JSONObject();

    public void fromJSON(JSONObject json) {
        params = json;
        code = json.optString("code");
        initParams();
    }

    protected void initParams() {
    }

    public String param(String key, String defaultValue) {
        return params.has(key) ? params.optString(key) : defaultValue;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(code);
    }
}
