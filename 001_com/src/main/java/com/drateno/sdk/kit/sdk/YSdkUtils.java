package com.drateno.sdk.kit.sdk;

import android.content.Context;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.roda.BuildConfig;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * What the SDK build is: its version and the channel, publisher and engine it is built for.
 */
public class YSdkUtils {

    public static String getSdkVersion(Context context) {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * @return the channel the game is published on (setting channel_code)
     */
    public static String getChannelCode(Context context) {
        return Yodo1Builder.getInstance().getChannelCode();
    }

    /**
     * @return the publisher's code for the game's release (setting publish_code)
     */
    public static String getPublishCode(Context context) {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue("publish_code");
    }

    /**
     * @return the engine or platform the game calls the SDK from (setting sdk_type: Unity, Cocos, Android)
     */
    public static String getSdkType(Context context) {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue("sdk_type");
    }
}
