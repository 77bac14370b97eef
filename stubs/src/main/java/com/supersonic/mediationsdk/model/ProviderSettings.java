package com.supersonic.mediationsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Supersonic's settings of one network, as its server gives them for the app key: one
 * object per network name, whose rewarded video and interstitial settings each init replaces.
 */
public class ProviderSettings {
    private static final Map<String, ProviderSettings> byName = new HashMap<>();
    private JSONObject rewardedVideoSettings = new JSONObject();
    private JSONObject interstitialSettings = new JSONObject();

    public static synchronized ProviderSettings get(String providerName) {
        ProviderSettings settings = byName.get(providerName);
        if (settings == null) {
            settings = new ProviderSettings();
            byName.put(providerName, settings);
        }
        return settings;
    }

    public void set(JSONObject rewardedVideo, JSONObject interstitial) {
        rewardedVideoSettings = rewardedVideo == null ? new JSONObject() : rewardedVideo;
        interstitialSettings = interstitial == null ? new JSONObject() : interstitial;
    }

    public JSONObject getRewardedVideoSettings() {
        return rewardedVideoSettings;
    }

    public JSONObject getInterstitialSettings() {
        return interstitialSettings;
    }

    public void setRewardedVideoSettings(String key, String value) {
        try {
            rewardedVideoSettings.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
