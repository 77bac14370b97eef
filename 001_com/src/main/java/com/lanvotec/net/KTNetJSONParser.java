package com.lanvotec.net;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reads a response body as a JSON object; a body that is no JSON object gives null.
 */
public class KTNetJSONParser {
    private static final KTNetJSONParser instance = new KTNetJSONParser();

    public static KTNetJSONParser getInstance() {
        return instance;
    }

    public Object parse(byte[] body) {
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
