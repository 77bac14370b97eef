package com.drateno.android.sdk.open;

import android.content.Context;

import com.drateno.sdk.kit.Yodo1DeviceUtils;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * Game-facing utilities.
 */
public class Yodo1GameUtils {

    public static String getDeviceId(Context context) {
        return Yodo1DeviceUtils.getDeviceId(context);
    }

    /**
     * @return the value of key in the SDK's settings, or ""
     */
    public static String getConfigParameter(String key) {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue(key);
    }
}
