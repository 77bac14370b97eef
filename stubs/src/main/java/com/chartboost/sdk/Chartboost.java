package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost SDK, which another mediation starts; MAS reads its version.
 */
public class Chartboost {
    public static String getSDKVersion() {
        return "9.3.1";
    }
}
