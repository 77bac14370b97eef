package com.my.target.common;

/**
 * Stand-in for myTarget's privacy settings (see MyTargetManager).
 */
public class MyTargetPrivacy {
    public static Boolean userConsent;
    public static Boolean userAgeRestricted;
    public static Boolean ccpaUserConsent;

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static void setUserAgeRestricted(boolean ageRestricted) {
        userAgeRestricted = ageRestricted;
    }

    public static void setCcpaUserConsent(boolean consent) {
        ccpaUserConsent = consent;
    }
}
