package com.taurusx.tax.api;

/**
 * Stand-in for the TaurusX SDK, whose version MAS's TaurusX adapter reports (its ads bid through
 * the mediation SDK).
 */
public class TaurusXAds {
    public static String getSdkVersion() {
        return "1.6.2";
    }
}
