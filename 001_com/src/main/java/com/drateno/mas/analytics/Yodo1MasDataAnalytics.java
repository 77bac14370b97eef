/*
 * Builds each event's properties as a JSONObject and passes it to Yodo1MasSensorsData.trackEvent.
 * adProperties sets the network, version and ad type that requests and impressions share, and each
 * public method then adds its own fields. Every property goes through put, so a null or empty
 * value never reaches the event. The methods keep no state, and they can be called in any order.
 */
package com.drateno.mas.analytics;

import android.text.TextUtils;

import com.drateno.mas.Yodo1Mas;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The full-screen ad bases' events (adRequest, adImpression), sent through Yodo1MasSensorsData with
 * the same names and fields as Yodo1MasSensorHelper's, and a mediation's revenue (adRevenue).
 */
public class Yodo1MasDataAnalytics {
    private static final String EVENT_AD_IMPRESSION = "adImpression";
    private static final String EVENT_AD_REQUEST = "adRequest";
    private static final String EVENT_AD_REVENUE = "adRevenue";

    /**
     * The value of the adResult property on an adRequest event.
     */
    public enum AdResult {
        SUCCESS("success"), FAIL("fail");

        public final String name;

        AdResult(String name) {
            this.name = name;
        }
    }

    public static void trackAdRequestSuccessful(String adNetwork, String adNetworkVersion, Yodo1Mas.AdType adType, String adSource) {
        // A load time of -1 fails the adLoadTime >= 0 check below, so this overload sends no
        // adLoadTime at all.
        trackAdRequestSuccessful(adNetwork, adNetworkVersion, adType, adSource, -1);
    }

    /**
     * A negative load time is left out.
     */
    public static void trackAdRequestSuccessful(String adNetwork, String adNetworkVersion, Yodo1Mas.AdType adType, String adSource, long adLoadTime) {
        JSONObject properties = adProperties(adNetwork, adNetworkVersion, adType);
        put(properties, "adResult", AdResult.SUCCESS.name);
        put(properties, "adSource", adSource);
        if (adLoadTime >= 0) {
            // Zero is kept: a load that took 0 ms still reports adLoadTime 0.
            put(properties, "adLoadTime", adLoadTime);
        }
        Yodo1MasSensorsData.trackEvent(EVENT_AD_REQUEST, properties);
    }

    public static void trackAdRequestFail(String adNetwork, String adNetworkVersion, Yodo1Mas.AdType adType, String adErrorCode, String adErrorMessage) {
        JSONObject properties = adProperties(adNetwork, adNetworkVersion, adType);
        put(properties, "adResult", AdResult.FAIL.name);
        put(properties, "adErrorCode", adErrorCode);
        put(properties, "adErrorMessage", adErrorMessage);
        Yodo1MasSensorsData.trackEvent(EVENT_AD_REQUEST, properties);
    }

    public static void trackAdImpression(String adNetwork, String adNetworkVersion, Yodo1Mas.AdType adType, String adPlacement, Map<String, Object> impression) {
        JSONObject properties = adProperties(adNetwork, adNetworkVersion, adType);
        put(properties, "adPlacement", adPlacement);
        // The impression's entries go in after the shared fields, so an entry named adNetwork or
        // adType replaces the value set above. Entries whose value is null or an empty string are
        // dropped by put.
        for (Map.Entry<String, Object> entry : impression.entrySet()) {
            put(properties, entry.getKey(), entry.getValue());
        }
        Yodo1MasSensorsData.trackEvent(EVENT_AD_IMPRESSION, properties);
    }

    /**
     * The revenue a mediation reports for an impression (event adRevenue).
     */
    public static void trackAdRevenue(String mediation, String adNetwork, String adUnit, String instance, Double revenue, String currency) {
        JSONObject properties = new JSONObject();
        put(properties, "mediation", mediation);
        put(properties, "adNetwork", adNetwork);
        put(properties, "adUnit", adUnit);
        put(properties, "instance", instance);
        // A null revenue is left out, not sent as 0.
        put(properties, "revenue", revenue);
        put(properties, "currency", currency);
        Yodo1MasSensorsData.trackEvent(EVENT_AD_REVENUE, properties);
    }

    private static JSONObject adProperties(String adNetwork, String adNetworkVersion, Yodo1Mas.AdType adType) {
        JSONObject properties = new JSONObject();
        put(properties, "adNetwork", adNetwork);
        put(properties, "adNetworkVersion", adNetworkVersion);
        String type = Yodo1MasSensorHelper.getAdType(adType);
        // The type name comes from Yodo1MasSensorHelper so both event sources agree. Where that
        // helper returns null, the enum constant's own name is sent instead, e.g.
        // "RewardedInterstitial" rather than "Rewarded Interstitial".
        put(properties, "adType", type != null ? type : adType.name());
        return properties;
    }

    /**
     * Empty texts and nulls are left out.
     */
    private static void put(JSONObject properties, String key, Object value) {
        // A zero, false or blank-but-not-empty string such as " " still goes in; only null and ""
        // are skipped.
        if (value == null || (value instanceof String && TextUtils.isEmpty((String) value))) {
            return;
        }
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            // A value JSONObject refuses is logged and skipped; the event is still sent without
            // that property.
            e.printStackTrace();
        }
    }
}
