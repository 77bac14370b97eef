/*
 * Routes analytics calls from static entry points to the single Yodo1SensorHelper, after online
 * config decides whether tracking is on. init or initWithAppKey must run first. Each resolves the
 * server URL and app id from local properties, lets online config override them, and hands them to
 * the helper. After that, every public call returns early unless one of those inits set the static
 * enabled flag. track also merges report fields from online config into the caller's properties
 * before sending.
 */
package com.drateno.sensor;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.android.sdk.kit.YSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1Sensor {
    private static final String TAG = "[Yodo1ThinkingData] ";
    private static final String KEY_APP_KEY = "dmp_key_thinkingdata_appId";
    private static final String KEY_APP_URL = "dmp_key_thinkingdata_url";
    private static final String KEY_TD_SWITCH_DEBUG_MODE = "TD_Switch_DebugMode";
    private static final String KEY_TD_API_KEY = "TD_AppId";
    private static final String KEY_TD_SERVER_URL = "TD_ConfigUrl";
    private static final String KEY_TD_SWITCH = "TD_Switch";
    /**
     * Set by init or initWithAppKey, and read later by appendReportFields and the config lookups,
     * so those depend on one of the inits having run.
     */
    private static Context mContext;
    private static Yodo1SensorHelper helper = Yodo1SensorHelper.getInstance();
    /**
     * Set to true as soon as the switch is on, before the URL and app id are checked, so a failed
     * check still leaves it true; the helper's own isInit check then stops the calls.
     */
    private static boolean enabled = false;
    private static final String DEFAULT_PRODUCTION_URL = "https://c1.analytics.example/";

    /**
     * Changes the caller's object in place. Each report field is an object with "key" and "value";
     * entries without a non-empty key are skipped, and a malformed entry is logged without
     * stopping the loop. A missing value puts null, which in org.json removes any existing
     * mapping, so {"key":"level"} deletes "level" from the event.
     */
    private static void appendReportFields(JSONObject properties) {
        JSONArray reportFields = Yodo1OnlineConfig.getInstance().getReportFields(mContext);
        if (reportFields == null || properties == null)
            return;
        for (int i = 0; i < reportFields.length(); i++) {
            try {
                JSONObject jsonObject = reportFields.getJSONObject(i);
                String key = null;
                if (jsonObject.has("key")) {
                    key = jsonObject.getString("key");
                }
                String value = null;
                if (jsonObject.has("value")) {
                    value = jsonObject.getString("value");
                }
                if (!TextUtils.isEmpty(key))
                    properties.put(key, value);
            } catch (JSONException e) {
                YLog.d(TAG, e);
            }
        }
    }

    public static void destroy() {
        if (!enabled) return;
        YLog.d(TAG, "The onDestroy of activity life cycle method is called...");
        helper.onDestroy();
    }

    public static String getAnonymousId() {
        if (!enabled) return "";
        YLog.d(TAG, "The getAnonymousId method is called...");
        return helper.getAnonymousId();
    }

    /**
     * The bundled value is passed as the default of the online lookup, so a value configured under
     * TD_AppId wins over it.
     */
    private static String getApiKey(Context mContext) {
        String apiKey = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(KEY_APP_KEY);
        apiKey = Yodo1OnlineConfig.getInstance().getConfigParam(mContext, KEY_TD_API_KEY, apiKey);
        return apiKey;
    }

    /**
     * Resolved in three steps: the bundled property, then the built-in URL if that is empty, then
     * the online TD_ConfigUrl with the result so far as its default.
     */
    private static String getServerUrl(Context mContext) {
        String serverUrl = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(KEY_APP_URL);
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = DEFAULT_PRODUCTION_URL;
        }
        serverUrl = Yodo1OnlineConfig.getInstance().getConfigParam(mContext, KEY_TD_SERVER_URL, serverUrl);
        return serverUrl;
    }

    public static void init(Context context) {
        YLog.d(TAG, "The Yodo1Sensor init  method is called...");
        // The guard checks the helper rather than enabled, so a second call after the helper is
        // initialized does nothing even if the online switch has changed.
        if (helper.isInitialized()) {
            YLog.e(TAG, "The Yodo1Sensor have been inited,return.");
            return;
        }
        mContext = context;
        if (isEnabled()) {
            enabled = true;
            YLog.d(TAG, "The thinkingdata is turn on....");
            String serverUrl = getServerUrl(context);
            String keyId = getApiKey(context);
            YLog.d(TAG, "serverUrl:" + serverUrl + "  keyId:" + keyId);
            if (TextUtils.isEmpty(serverUrl)) {
                YLog.e(TAG, "ServerUrl is null,return.");
                return;
            }
            if (TextUtils.isEmpty(keyId)) {
                YLog.e(TAG, "TA_APP_ID is null,return.");
                return;
            }
            // Debug mode here comes from the online TD_Switch_DebugMode; initWithAppKey always
            // passes false instead.
            helper.init(context, serverUrl, keyId, isDebugMode());
        } else {
            enabled = false;
            YLog.d(TAG, "The thinkingdata is turn off....");
        }
    }

    public static void initWithAppKey(Context context, String appkey) {
        YLog.d(TAG, "The thinkingdata initWithAppKey method is called...");
        if (helper.isInitialized()) {
            return;
        }
        mContext = context;
        if (isEnabled()) {
            enabled = true;
            String serverUrl = getServerUrl(context);
            String keyId = getApiKey(context);
            YLog.d(TAG, "serverUrl:" + serverUrl + "  keyId:" + keyId);
            if (TextUtils.isEmpty(serverUrl)) {
                return;
            }
            if (TextUtils.isEmpty(keyId)) {
                return;
            }
            // Stored before helper.init because the helper reads game_appkey while building super
            // properties, where it is sent as gameKey.
            YSharedPreferences.put(context, "game_appkey", appkey);
            helper.init(context, serverUrl, keyId, false);
        } else {
            enabled = false;
            YLog.d(TAG, "The thinkingdata is turn off....");
        }
    }

    private static boolean isDebugMode() {
        String enabledStr = Yodo1OnlineConfig.getInstance().getConfigParam(mContext, KEY_TD_SWITCH_DEBUG_MODE, "off");
        return enabledStr.equals("on");
    }

    private static boolean isEnabled() {
        // Defaults to "on", so tracking runs unless online config sets TD_Switch to some other
        // value; the comparison is exact and case-sensitive.
        String enabledStr = Yodo1OnlineConfig.getInstance().getConfigParam(mContext, KEY_TD_SWITCH, "on");
        YLog.d(TAG, "The thinkingdata debugMode enabled = " + enabledStr);
        return enabledStr.equals("on");
    }

    public static void login(String loginYid) {
        if (!enabled) return;
        YLog.d(TAG, "The login method is called...");
        helper.login(loginYid);
    }

    public static void loginOut() {
        if (!enabled) return;
        YLog.d(TAG, "The loginOut method is called...");
        helper.loginOut();
    }

    public static void profileSet(JSONObject properties) {
        if (!enabled) return;
        YLog.d(TAG, "The profileSet method is called...");
        helper.profileSet(properties);
    }

    public static void track(String eventId, JSONObject properties) {
        if (!enabled) return;
        YLog.d(TAG, "The track method is called...");
        // A null properties skips this step, and the helper then drops the event. Otherwise the
        // fields are written into the caller's object, so reusing that object keeps them.
        appendReportFields(properties);
        helper.track(eventId, properties);

    }

    public static void trackAppQuit() {
        if (!enabled) return;
        JSONObject properties = new JSONObject();
        helper.trackTimerEnd("end", properties);
        YLog.d(TAG, " track event : end");
    }

    /**
     * Sends startup and then starts the SDK timer for "end", which trackAppQuit closes by tracking
     * "end".
     */
    public static void trackAppStartup() {
        if (!enabled) return;
        JSONObject properties = new JSONObject();
        track("startup", properties);
        helper.trackTimerStart("end");
        YLog.d(TAG, " track event : startup");
    }
}
