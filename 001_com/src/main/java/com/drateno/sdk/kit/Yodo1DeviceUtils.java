package com.drateno.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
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
     * @return the device's country, upper case ("US"): the SIM's, else the mobile network's, else
     * the one the device's language setting names
     */
    public static String getCountryCode(Context context) {
        String country = "";
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getSimCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = telephony.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    /**
     * @return the device's ANDROID_ID, or null where it has none
     */
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
