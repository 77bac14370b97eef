package com.sensorsdata.analytics.android.minisdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Sensors Analytics mini SDK that MAS reports its ad events with: each event, with
 * the super properties, an anonymous id and the (server-calibrated) time, is POSTed as JSON to the
 * URL the SDK was started with.
 */
public class Yodo1SensorsDataAPI {
    public enum DebugMode {DEBUG_OFF}

    private static Yodo1SensorsDataAPI instance;
    private final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "sensors-minisdk");
        thread.setDaemon(true);
        return thread;
    });
    private final JSONObject superProperties = new JSONObject();
    private final String anonymousId;
    private String serverUrl;
    private long serverTimeOffset;

    private Yodo1SensorsDataAPI(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("sensors_minisdk", Context.MODE_PRIVATE);
        String id = preferences.getString("anonymous_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("anonymous_id", id).apply();
        }
        anonymousId = id;
    }

    public static synchronized Yodo1SensorsDataAPI sharedInstance(Context context, String serverUrl, DebugMode debugMode) {
        if (instance == null) {
            instance = new Yodo1SensorsDataAPI(context.getApplicationContext());
        }
        instance.serverUrl = serverUrl;
        return instance;
    }

    public static synchronized Yodo1SensorsDataAPI sharedInstance() {
        return instance;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized JSONObject getSuperProperties() {
        return superProperties;
    }

    /** The events of a crash or ANR would be sent by the real SDK; nothing here crashes. */
    public void trackAppCrash() {
    }

    public void trackANR() {
    }

    public void setMasServerTime(long serverTime, boolean usingNorthAmerica) {
        serverTimeOffset = serverTime - System.currentTimeMillis();
    }

    public void track(String eventName) {
        track(eventName, new JSONObject());
    }

    public void track(String eventName, JSONObject properties) {
        final String body;
        final String url;
        synchronized (this) {
            try {
                JSONObject all = new JSONObject(superProperties.toString());
                for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    all.put(key, properties.get(key));
                }
                JSONObject event = new JSONObject();
                event.put("event", eventName);
                event.put("distinct_id", anonymousId);
                event.put("time", System.currentTimeMillis() + serverTimeOffset);
                event.put("properties", all);
                body = event.toString();
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
            url = serverUrl;
        }
        sender.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                System.err.println("Yodo1SensorsDataAPI: " + eventName + " not sent: " + e);
            }
        });
    }
}
