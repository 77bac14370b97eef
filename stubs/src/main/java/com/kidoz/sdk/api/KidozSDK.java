package com.kidoz.sdk.api;

/**
 * Stand-in for the Kidoz SDK, which another mediation starts (none in this app); MAS reads its
 * version.
 */
public class KidozSDK {
    public static String getSDKVersion() {
        return "9.0.0";
    }
}
