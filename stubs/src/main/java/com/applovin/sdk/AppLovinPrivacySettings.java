/*
 * The context is ignored; each value is a static field, false until set.
 */
package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for AppLovin's privacy settings (see AppLovinSdk): the values an app gives it.
 */
public class AppLovinPrivacySettings {
    private static boolean userConsent;
    private static boolean ageRestrictedUser;
    private static boolean doNotSell;

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        userConsent = hasUserConsent;
    }

    public static boolean hasUserConsent(Context context) {
        return userConsent;
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
        ageRestrictedUser = isAgeRestrictedUser;
    }

    public static boolean isAgeRestrictedUser(Context context) {
        return ageRestrictedUser;
    }

    public static void setDoNotSell(boolean isDoNotSell, Context context) {
        doNotSell = isDoNotSell;
    }

    public static boolean isDoNotSell(Context context) {
        return doNotSell;
    }
}
