package com.drateno.mas.mediation.admob;

import com.google.android.gms.ads.AdError;

/**
 * Log lines of the AdMob adapters, and the network that filled an ad.
 */
public class Yodo1MasAdMobUtils {

    public static String getFormatString(String method, String format, String adUnitId, String adapterClassName) {
        return String.format("method: %s, %s, ad unit: %s, adapter: %s", method, format, adUnitId, adapterClassName);
    }

    public static String getAdErrorFormatString(String method, String format, AdError error) {
        return String.format("method: %s, %s, error code: %s, message: %s", method, format, error.getCode(), error.getMessage());
    }

    /**
     * The mediated network from its adapter class name, "admob" for AdMob's own
     * (com.google.ads.mediation.admob.AdMobAdapter gives "admob"); "" when there is none.
     */
    public static String getAdSource(String mediationAdapterClassName) {
        if (mediationAdapterClassName == null || mediationAdapterClassName.isEmpty()) {
            return "";
        }
        String[] parts = mediationAdapterClassName.split("\\.");
        return parts.length > 1 ? parts[parts.length - 2] : mediationAdapterClassName;
    }
}
