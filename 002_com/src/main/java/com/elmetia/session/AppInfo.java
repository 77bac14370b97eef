package com.elmetia.session;

import org.json.JSONObject;

/**
 * A game the more-games page offers: its name, package, icon and store link.
 */
public class AppInfo implements JsonModel {
    public String name;
    public String packageName;
    public String icon;
    public String url;

    @Override
    public void fromJSON(JSONObject object, String prefix) {
        if (object != null) {
            name = object.optString("name");
            packageName = object.optString("package");
            icon = object.optString("icon");
            url = object.optString("url");
        }
    }
}
