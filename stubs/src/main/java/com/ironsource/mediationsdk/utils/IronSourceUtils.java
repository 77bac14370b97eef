package com.ironsource.mediationsdk.utils;

/**
 * Stand-in for ironSource's utilities (see com.ironsource.mediationsdk.IronSource): its version.
 */
public class IronSourceUtils {
    public static String getSDKVersion() {
        return "7.2.7";
    }
}
