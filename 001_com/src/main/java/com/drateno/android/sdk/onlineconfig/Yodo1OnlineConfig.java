package com.drateno.android.sdk.onlineconfig;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.kit.YSharedPreferences;
import com.drateno.android.sdk.net.Yodo1HttpManage;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Online parameters: a JSON object of key/value pairs that the config server holds for the game.
 * The last answer is kept in the SDK's preferences, so values read before the request returns come
 * from the previous start.
 */
public class Yodo1OnlineConfig {
    private static final String TAG = "Yodo1OnlineConfig";
    private static final String KEY_CACHE = "drateno_online_config";
    private static final Yodo1OnlineConfig instance = new Yodo1OnlineConfig();
    private JSONObject params = new JSONObject();

    public static Yodo1OnlineConfig getInstance() {
        return instance;
    }

    public void initConfig(final Context context) {
        try {
            String cached = YSharedPreferences.getString(context, KEY_CACHE);
            if (!TextUtils.isEmpty(cached)) {
                params = new JSONObject(cached);
            }
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
        String url = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("online_config_url");
        if (TextUtils.isEmpty(url)) {
            YLog.i(TAG, "no online_config_url in the settings, online config not requested");
            return;
        }
        url = url + "?package=" + context.getPackageName();
        YLog.i(TAG, "request online config: " + url);
        Yodo1HttpManage.getInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YLog.w(TAG, "online config request failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject data = new JSONObject(body).getJSONObject("data");
                    params = data;
                    YSharedPreferences.put(context, KEY_CACHE, data.toString());
                    YLog.i(TAG, "online config: " + data);
                } catch (Exception e) {
                    YLog.w(TAG, "bad online config answer: " + body);
                }
            }
        });
    }

    public String getConfigParam(String key, String defaultValue) {
        String value = params.optString(key, null);
        return value == null ? defaultValue : value;
    }

    public String getConfigParam(Context context, String key, String defaultValue) {
        return getConfigParam(key, defaultValue);
    }

    /**
     * The online parameter report_fields: [{"key": ..., "value": ...}], fields that every
     * analytics event carries.
     *
     * @return the fields, or null when the online config has none
     */
    public JSONArray getReportFields(Context context) {
        return params.optJSONArray("report_fields");
    }

    /**
     * The online parameter is_test_model set to true marks this game as under test.
     */
    public boolean isTestDevice(Context context) {
        return "true".equals(getConfigParam("is_test_model", "false"));
    }
}
