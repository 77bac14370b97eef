package com.elmetia.session;

import org.json.JSONObject;

/**
 * A result model of the community server; keeps the object it was read from.
 */
public class BaseModel implements JsonModel {
    public JSONObject json;

    @Override
    public void fromJSON(JSONObject object, String prefix) {
        json = object;
    }
}
