package com.elmetia.core;

import android.content.Context;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.onlineconfig.Yodo1OnlineConfig;

/**
 * Which community servers the SDK uses: China's (0) for a game started with region CN, the
 * international ones (1) otherwise; test mode on a test device of the online parameters.
 */
public class EnvConfig {
    public static final int SERVER_CHINA = 0;
    public static final int SERVER_INTERNATIONAL = 1;

    public static int getServerType() {
        return "CN".equalsIgnoreCase(Yodo1Builder.getInstance().getRegionCode()) ? SERVER_CHINA : SERVER_INTERNATIONAL;
    }

    public static boolean isTestMode(Context context) {
        return Yodo1OnlineConfig.getInstance().isTestDevice(context);
    }
}
