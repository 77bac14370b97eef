package com.tradplus.ads.open;

import android.content.Context;

import stubs.ads.StandInAd;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): init with an app id answers its init listener
 * on the main looper; a 32-hex-digit unit id loads (TPAdError 7 otherwise); a shown ad reports
 * impression, click (reward) and close. The privacy values are kept as set.
 */
public class TradPlusSdk {
    private static boolean init;
    private static TradPlusInitListener initListener;
    /**
     * TradPlus's meaning: true lets TradPlus report the user's data (CCPA), false is do-not-sell.
     */
    public static Boolean ccpaDoNotSell;
    public static Boolean coppaIsAgeRestrictedUser;

    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    public static String getSdkVersion() {
        return "10.5.0.1";
    }

    public static boolean getIsInit() {
        return init;
    }

    public static void initSdk(Context context, String appId) {
        StandInAd.post(() -> {
            init = true;
            if (initListener != null) {
                initListener.onInitSuccess();
            }
        });
    }

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    public static void setCCPADoNotSell(Context context, boolean canReport) {
        ccpaDoNotSell = canReport;
    }

    public static void setCOPPAIsAgeRestrictedUser(Context context, boolean ageRestricted) {
        coppaIsAgeRestrictedUser = ageRestricted;
    }
}
