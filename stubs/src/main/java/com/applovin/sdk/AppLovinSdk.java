package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin (MAX) SDK, which is not rebuilt here: one SDK an app, initialised
 * through its listener on the main looper. MAX ads load only once it is initialised
 * (com.applovin.mediation.nativeAds.MaxNativeAdLoader).
 */
public class AppLovinSdk {
    public static final String VERSION = "11.11.3";
    private static AppLovinSdk instance;
    private boolean initialized;

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onSdkInitialized();
        });
    }

    public boolean isInitialized() {
        return initialized;
    }
}
