package com.pubmatic.sdk.common;

/**
 * Stand-in for PubMatic's OpenWrap SDK, whose version MAS's PubMatic adapter reports (its ads bid
 * through the mediation SDK).
 */
public class OpenWrapSDK {
    public static String getVersion() {
        return "3.2.0";
    }
}
