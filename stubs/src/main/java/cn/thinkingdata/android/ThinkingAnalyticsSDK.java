/*
 * Each track or user_set call posts its own one-entry body straight away, whereas ThinkingData's
 * SDK in normal mode queues events and sends them in batches.
 */
package cn.thinkingdata.android;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubs.server.AnalyticsEndpoints;

/**
 * Stand-in for ThinkingData's analytics SDK: each event and user property is posted as JSON,
 * {"#app_id": ..., "data": [{"#type", "#event_name", "#time", "#distinct_id", "#account_id",
 * "properties"}]}, to the config's receiver URL, with the super properties in every event.
 * Automatic tracking covers the install and start events.
 */
public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalytics";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private static boolean trackLog;
    private final TDConfig config;
    private final JSONObject superProperties = new JSONObject();
    private final Map<String, Long> timers = new HashMap<>();
    private String distinctId = UUID.randomUUID().toString();
    private String accountId;

    public enum AutoTrackEventType {
        APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN, APP_CRASH, APP_INSTALL
    }

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = instances.get(config.appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(config);
            instances.put(config.appId, instance);
        }
        return instance;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        try {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (Exception e) {
            Log.w(TAG, "setSuperProperties: " + e);
        }
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public synchronized String getDistinctId() {
        return distinctId;
    }

    public synchronized void login(String accountId) {
        this.accountId = accountId;
    }

    public synchronized void logout() {
        accountId = null;
    }

    public void user_set(JSONObject properties) {
        send("user_set", null, properties);
    }

    public synchronized void timeEvent(String eventName) {
        timers.put(eventName, SystemClock.elapsedRealtime());
    }

    /**
     * Sends the event with the super properties and, after timeEvent, its duration in seconds.
     */
    public synchronized void track(String eventName, JSONObject properties) {
        try {
            JSONObject all = new JSONObject(superProperties.toString());
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                all.put(key, properties.get(key));
            }
            Long start = timers.remove(eventName);
            if (start != null) {
                all.put("#duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
            }
            send("track", eventName, all);
        } catch (Exception e) {
            Log.w(TAG, "track " + eventName + ": " + e);
        }
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        SharedPreferences prefs = config.context.getSharedPreferences("thinkingdata_" + config.appId, 0);
        if (types.contains(AutoTrackEventType.APP_INSTALL) && !prefs.getBoolean("installed", false)) {
            prefs.edit().putBoolean("installed", true).apply();
            track("ta_app_install", new JSONObject());
        }
        // ta_app_start is tracked once, at this call, not on each return to the foreground as in
        // ThinkingData's SDK; the other auto-track types are ignored.
        if (types.contains(AutoTrackEventType.APP_START)) {
            track("ta_app_start", new JSONObject());
        }
    }

    private synchronized void send(String type, String eventName, JSONObject properties) {
        JSONObject body = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("#type", type);
            data.put("#event_name", eventName);
            data.put("#time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
            data.put("#distinct_id", distinctId);
            data.put("#account_id", accountId);
            data.put("properties", properties);
            body.put("#app_id", config.appId);
            body.put("data", new JSONArray().put(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (trackLog) {
            Log.d(TAG, body.toString());
        }
        String url = config.serverUrl + (config.mode == TDConfig.ModeEnum.DEBUG ? "/data_debug" : "/sync");
        AnalyticsEndpoints.upload(TAG, url, body);
    }
}
