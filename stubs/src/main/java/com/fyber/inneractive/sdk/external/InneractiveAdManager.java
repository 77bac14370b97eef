package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Fyber (DT Exchange, Inneractive) SDK, which is not rebuilt here: it initialises
 * for an app id of Fyber's form (digits) and keeps the privacy values it is given. Its ad spots
 * (InneractiveAdSpot) fill only once it is initialised. Listeners hear on the main looper.
 */
public class InneractiveAdManager {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static Boolean gdprConsent;
    private static String usPrivacy;

    public enum FyberInitStatus {
        SUCCESSFULLY, INVALID_APP_ID
    }

    public interface OnFyberMarketplaceInitializedListener {
        void onFyberMarketplaceInitialized(FyberInitStatus status);
    }

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        MAIN.post(() -> {
            initialized = appId != null && appId.matches("\\d+");
            listener.onFyberMarketplaceInitialized(initialized ? FyberInitStatus.SUCCESSFULLY : FyberInitStatus.INVALID_APP_ID);
        });
    }

    public static boolean wasInitialized() {
        return initialized;
    }

    public static String getVersion() {
        return "8.2.4";
    }

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static Boolean getGdprConsent() {
        return gdprConsent;
    }

    public static void setUSPrivacyString(String privacyString) {
        usPrivacy = privacyString;
    }

    public static String getUSPrivacyString() {
        return usPrivacy;
    }
}
