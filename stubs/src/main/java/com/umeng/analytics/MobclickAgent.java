package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.AnalyticsEndpoints;
import stubs.server.LocalServer;

/**
 * Stand-in for UMeng's analytics (MobclickAgent): each event, sign-in and sign-out is kept and,
 * once UMConfigure.init has run in this start, sent as JSON to UMeng's receiver, which here is the
 * local server's /umeng (stubs.server.AnalyticsEndpoints). Until then (and where init never runs)
 * they wait in memory, until a new start (preInit) clears them.
 */
public class MobclickAgent {
    public static final String TAG = "UMeng";
    private static final List<JSONObject> waiting = new ArrayList<>();
    private static String appKey;
    private static String channel;
    private static boolean started;

    public enum PageMode {
        AUTO
    }

    public static void setCatchUncaughtExceptions(boolean catchThem) {
        Log.d(TAG, "setCatchUncaughtExceptions " + catchThem);
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.d(TAG, "setPageCollectionMode " + mode);
    }

    /**
     * UMConfigure.preInit: a new start (a new process, whose memory holds no records yet), whose
     * records wait for init.
     */
    public static synchronized void preInit(String appKey, String channel) {
        Log.d(TAG, "preInit " + appKey + " " + channel);
        MobclickAgent.appKey = appKey;
        MobclickAgent.channel = channel;
        started = false;
        waiting.clear();
    }

    /** UMConfigure.init: sends what waits and, from now on, each record at once. */
    public static synchronized void start(String appKey, String channel) {
        Log.d(TAG, "init " + appKey + " " + channel);
        MobclickAgent.appKey = appKey;
        MobclickAgent.channel = channel;
        started = true;
        for (JSONObject record : waiting) {
            send(record);
        }
        waiting.clear();
    }

    private static synchronized void record(String type, Map<String, ?> fields) {
        JSONObject record = new JSONObject(fields);
        try {
            record.put("type", type);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Log.d(TAG, record.toString());
        if (started) {
            send(record);
        } else {
            waiting.add(record);
        }
    }

    private static void send(JSONObject record) {
        try {
            record.put("appkey", appKey);
            record.put("channel", channel);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        AnalyticsEndpoints.upload(TAG, "http://127.0.0.1:" + LocalServer.PORT + "/umeng", record);
    }

    public static void onEvent(Context context, String id) {
        onEvent(context, id, new HashMap<String, String>());
    }

    public static void onEvent(Context context, String id, Map<String, String> attributes) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("id", id);
        fields.put("attributes", new JSONObject(attributes));
        record("event", fields);
    }

    public static void onProfileSignIn(String id) {
        onProfileSignIn("", id);
    }

    public static void onProfileSignIn(String provider, String id) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("provider", provider);
        fields.put("puid", id);
        record("sign_in", fields);
    }

    public static void onProfileSignOff() {
        record("sign_off", new HashMap<String, Object>());
    }

    public static void onKillProcess(Context context) {
        record("kill_process", new HashMap<String, Object>());
    }
}
