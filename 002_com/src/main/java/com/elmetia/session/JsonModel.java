package com.elmetia.session;

import org.json.JSONObject;

/**
 * A model read from the community server's JSON; prefix names a key prefix where the fields
 * stand inside a larger object (null when they stand alone).
 */
public interface JsonModel {
    void fromJSON(JSONObject object, String prefix);
}
