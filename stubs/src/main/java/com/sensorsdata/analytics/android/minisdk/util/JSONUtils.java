package com.sensorsdata.analytics.android.minisdk.util;

import org.json.JSONObject;

/**
 * Stand-in for the Sensors mini SDK's JSON helper: indents a JSON object's text for the log.
 */
public class JSONUtils {
    public static String formatJson(String json) {
        try {
            return new JSONObject(json).toString(2);
        } catch (Exception e) {
            return json;
        }
    }
}
