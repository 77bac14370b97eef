package com.drateno.android.fancraft.biz;

import android.text.TextUtils;

import com.drateno.android.sdk.net.HttpStringListener;
import com.drateno.android.sdk.net.Yodo1HttpManage;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * FanCraft's notification API: fetches the notifications waiting for the player.
 */
public class NotificationApi {
    private static final NotificationApi instance = new NotificationApi();

    public static NotificationApi getInstance() {
        return instance;
    }

    /**
     * The written URL, or its path on the host that the setting names in
     * res/raw/drateno_games_config.properties (fancraft_api_host, fancraft_survey_host).
     */
    public static String host(String setting, String url) {
        String host = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(setting);
        return TextUtils.isEmpty(host) ? url : url.replaceFirst("^https?://[^/]+", host);
    }

    /**
     * @param tags     only notifications with one of these tags; null or empty entries ask for all
     * @param location only notifications for this place in the game, or null
     */
    public void fetchNotifications(String appKey, String uid, List<String> tags, String location, HttpStringListener listener) {
        String url = host("fancraft_api_host", "https://api.sdkhost.example/v1/sdk/{app_key}/notifications").replace("{app_key}", appKey);
        JSONObject body = new JSONObject();
        try {
            JSONArray tagArray = new JSONArray();
            for (int i = 0; tags != null && i < tags.size(); i++) {
                if (!TextUtils.isEmpty(tags.get(i))) {
                    tagArray.put(tags.get(i));
                }
            }
            body.put("uid", uid).put("tags", tagArray).put("location", location);
        } catch (JSONException e) {
            YLog.i("[FanCraftOps]", e);
        }
        YLog.i("[FanCraftOps]", "fetchNotifications " + url + " " + body);
        Yodo1HttpManage.getInstance().post(url, body.toString(), "application/json;charset=UTF-8", new DelegatingStringListener(this, listener));
    }
}
