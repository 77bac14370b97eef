package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' entry point: initialize marks the SDK (its own adapter, under
 * MobileAds' class name) ready and tells the listener on the main looper; it keeps the request
 * configuration it is given.
 */
public class MobileAds {
    private static final Map<String, AdapterStatus> statusMap = new HashMap<>();
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static VersionInfo getVersion() {
        return new VersionInfo(22, 0, 0);
    }

    /** Mediated networks' adapters are not part of this stand-in, so there is nothing to start. */
    public static void disableMediationAdapterInitialization(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        synchronized (statusMap) {
            statusMap.put(MobileAds.class.getName(), new AdapterStatus(AdapterStatus.State.READY, "Ready", 0));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(getInitializationStatus()));
    }

    public static InitializationStatus getInitializationStatus() {
        synchronized (statusMap) {
            return new InitializationStatus(new HashMap<>(statusMap));
        }
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
