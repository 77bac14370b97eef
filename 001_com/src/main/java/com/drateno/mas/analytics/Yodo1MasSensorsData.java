/*
 * Sets up one process-wide analytics client and sends events to it. initWithAppKey creates the
 * shared client with the URL picked by getServerUrl, marks the class initialized, sets the server
 * time, registers super properties and turns on crash and ANR tracking. trackEvent drops events
 * until that has happened. The static initialized flag is the only state shared between the two
 * paths, and nothing here clears it.
 */
package com.drateno.mas.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.minisdk.Yodo1SensorsDataAPI;
import com.sensorsdata.analytics.android.minisdk.util.JSONUtils;
import com.drateno.mas.utils.Yodo1MasUtils;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import org.json.JSONObject;

public class Yodo1MasSensorsData {
    private static final String TAG = "SA.Yodo1MasSensorsData";
    private static final String DEFAULT_DEV_URL = "https://sensors.analytics.example/sa?project=default";
    private static final String DEFAULT_PRODUCTION_URL = "https://sensors.analytics.example/sa?project=production";

    /**
     * Set only by initWithAppKey. trackEvent reads it to decide whether the shared client exists.
     */
    private static boolean initialized;

    /**
     * The debug flag comes from manifest meta-data and defaults to false. It only matters when the
     * mas_sensors_url setting is empty. For example, with the flag true and no setting, the dev
     * URL is returned.
     */
    private static String getServerUrl(Context context) {
        boolean isDebug = Yodo1MasUtils.getMetaData(context, "com.drateno.mas.sensor.DEBUG", false);
        Log.d(TAG, "isDebug = " + isDebug);
        // The setting mas_sensors_url, where the game's settings give one, takes the written URLs' place.
        String url = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("mas_sensors_url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return isDebug ? DEFAULT_DEV_URL : DEFAULT_PRODUCTION_URL;
    }

    /**
     * Must run before trackEvent. The context-taking sharedInstance call creates the client, and
     * the later no-argument calls rely on it. serverTime and usingNorthAmerica pass through
     * unchanged, and a null superProperties skips registration.
     */
    public static void initWithAppKey(Context context, JSONObject superProperties, long serverTime, boolean usingNorthAmerica) {
        // 初始化
        Yodo1SensorsDataAPI.sharedInstance(context, getServerUrl(context), Yodo1SensorsDataAPI.DebugMode.DEBUG_OFF);
        // The flag is set before the remaining steps. If a later step throws, trackEvent still
        // treats the client as usable.
        initialized = true;

        Log.d(TAG, "The Sensors SDK has been initialized, the user ID is "
                + Yodo1SensorsDataAPI.sharedInstance().getAnonymousId());

        // 校准服务器时间
        Yodo1SensorsDataAPI.sharedInstance().setMasServerTime(serverTime, usingNorthAmerica);

        // 注册公共属性
        if (superProperties != null) {
            Yodo1SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
            Log.d(TAG, "The super properties have been registered, the value: " +
                    JSONUtils.formatJson(Yodo1SensorsDataAPI.sharedInstance().getSuperProperties().toString()));
        }

        Yodo1SensorsDataAPI.sharedInstance().trackAppCrash();
        Yodo1SensorsDataAPI.sharedInstance().trackANR();
    }

    /**
     * Returns silently, with only a log line, when init has not run or the id is null or empty.
     * Null properties select the one-argument track call. Any exception from the client is caught
     * and printed, so tracking never fails the caller.
     */
    public static void trackEvent(String eventId, JSONObject properties) {
        if (!initialized) {
            Log.d(TAG, "Failed to track event because the sensors was not initialized, event id is " + eventId);
            return;
        }
        if (TextUtils.isEmpty(eventId)) {
            Log.d(TAG, "Failed to track event because the event id is null");
            return;
        }

        try {
            if (properties == null) {
                Yodo1SensorsDataAPI.sharedInstance().track(eventId);
            } else {
                Yodo1SensorsDataAPI.sharedInstance().track(eventId, properties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
