package com.drateno.android.dmp;

/**
 * The player's privacy choices that the game passes on (consent, under the age of consent, do not
 * sell): analytics data is reported only with consent, for a player of age who has not opted out.
 */
public class Yodo1DMPPrivacy {
    private static final Yodo1DMPPrivacy instance = new Yodo1DMPPrivacy();
    private boolean userConsent = true;
    private boolean underAgeOfConsent = false;
    private boolean doNotSell = false;

    public static Yodo1DMPPrivacy getInstance() {
        return instance;
    }

    public void setUserConsent(boolean userConsent) {
        this.userConsent = userConsent;
    }

    public void setUnderAgeOfConsent(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public void setDoNotSell(boolean doNotSell) {
        this.doNotSell = doNotSell;
    }

    public boolean isReportData() {
        return userConsent && !underAgeOfConsent && !doNotSell;
    }
}
