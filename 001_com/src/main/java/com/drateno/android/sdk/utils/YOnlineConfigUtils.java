package com.drateno.android.sdk.utils;

import android.text.TextUtils;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.kit.YAppUtils;
import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory.AdvertType;
import com.drateno.android.sdk.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;

/**
 * Reads the online parameters (Yodo1OnlineConfig) that the SDK's parts use: any key the game asks
 * for, and the ads' playlists, switches and interval.
 * <p>
 * Ads: Advert_&lt;type&gt;_Weight_&lt;channel&gt;_&lt;versionName&gt; lists the advert codes of an ad
 * type in play order ("AdMob,Supersonic"), and the same key with Percentage for Weight their
 * shares ("60,40"); without the version, the list for the channel; without the channel too, the
 * list for the type; Advert_Weight / Advert_Percentage serve every type. The type is the name of
 * the ads factory's AdvertType (Video, Interstitial, Interstitial_iap, Banner, Splash).
 * Advert_&lt;type&gt;_Switch "on" lets a type play (off when missing), Advert_&lt;type&gt;_Switch_&lt;channel&gt;
 * "off" stops it for one channel, and Advert_Interstitial_Interval is the least time in
 * milliseconds between two interstitials.
 */
public class YOnlineConfigUtils {
    private static final String TAG = "YOnlineConfigUtils";

    /**
     * @return the online parameter key, or "" when the online config has none
     */
    public static String getYodo1OnlineConfigParams(String key) {
        return Yodo1OnlineConfig.getInstance().getConfigParam(key, "");
    }

    private static String versionName() {
        return YAppUtils.getVersionName(Yodo1Builder.getInstance().getApplication());
    }

    /**
     * @return the comma separated values of key, or none when the online config has none
     */
    private static String[] codes(String key) {
        String value = getYodo1OnlineConfigParams(key);
        if (TextUtils.isEmpty(value)) {
            return new String[0];
        }
        String[] codes = value.split(",");
        for (int i = 0; i < codes.length; i++) {
            codes[i] = codes[i].trim();
        }
        return codes;
    }

    private static float[] percentages(String key) {
        String[] values = codes(key);
        float[] percentages = new float[values.length];
        try {
            for (int i = 0; i < values.length; i++) {
                percentages[i] = Float.parseFloat(values[i]);
            }
        } catch (NumberFormatException e) {
            YLog.e(TAG, "online parameter " + key + " is not a list of numbers: " + getYodo1OnlineConfigParams(key));
            return new float[0];
        }
        return percentages;
    }

    public static String[] getWeightAdvertForChannel(AdvertType advertType, String channel) {
        return codes("Advert_" + advertType.name() + "_Weight_" + channel + "_" + versionName());
    }

    public static String[] getWeightAdvertForChannelNoVersion(AdvertType advertType, String channel) {
        return codes("Advert_" + advertType.name() + "_Weight_" + channel);
    }

    public static String[] getWeightAdvertForDefault(AdvertType advertType) {
        return codes("Advert_" + advertType.name() + "_Weight");
    }

    public static String[] getWeightAdvertForAllDefault(AdvertType advertType) {
        return codes("Advert_Weight");
    }

    public static float[] getPercentageAdvertForChannel(AdvertType advertType, String channel) {
        return percentages("Advert_" + advertType.name() + "_Percentage_" + channel + "_" + versionName());
    }

    public static float[] getPercentageAdvertForChannelNoVersion(AdvertType advertType, String channel) {
        return percentages("Advert_" + advertType.name() + "_Percentage_" + channel);
    }

    public static float[] getPercentageAdvertForDefault(AdvertType advertType) {
        return percentages("Advert_" + advertType.name() + "_Percentage");
    }

    public static float[] getPercentageAdvertForAllDefault(AdvertType advertType) {
        return percentages("Advert_Percentage");
    }

    private static boolean isOn(String key) {
        return "on".equalsIgnoreCase(getYodo1OnlineConfigParams(key).trim());
    }

    public static boolean isTrunOnAdvertVideo() {
        return isOn("Advert_Video_Switch");
    }

    public static boolean isTrunOnAdvertSplash() {
        return isOn("Advert_Splash_Switch");
    }

    public static boolean isTrunOnAdvertInterstitial() {
        return isOn("Advert_Interstitial_Switch");
    }

    public static boolean isTrunOnAdvertIapInterstitial() {
        return isOn("Advert_Interstitial_iap_Switch");
    }

    public static boolean isTrunOnAdvertForChannel(AdvertType advertType, String channel) {
        return !"off".equalsIgnoreCase(getYodo1OnlineConfigParams("Advert_" + advertType.name() + "_Switch_" + channel).trim());
    }

    public static long getIntervalAdvertInterstitial() {
        String interval = getYodo1OnlineConfigParams("Advert_Interstitial_Interval").trim();
        try {
            return TextUtils.isEmpty(interval) ? 0 : Long.parseLong(interval);
        } catch (NumberFormatException e) {
            YLog.e(TAG, "online parameter Advert_Interstitial_Interval is not a number: " + interval);
            return 0;
        }
    }
}
