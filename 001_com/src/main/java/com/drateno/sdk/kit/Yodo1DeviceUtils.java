package com.drateno.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Identifies the device.
 */
public class Yodo1DeviceUtils {
    private static final String PREFS = "drateno_games_device";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * @return the device's ANDROID_ID, or, where the device has none, an id made once and kept
     */
    public static String getDeviceId(Context context) {
        String androidId = getAndroidID(context);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    /**
     * @return the device's ANDROID_ID, or null where it has none
     */
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
