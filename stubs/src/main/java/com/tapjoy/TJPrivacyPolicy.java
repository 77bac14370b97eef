package com.tapjoy;

/**
 * Stand-in for Tapjoy's privacy settings (see Tapjoy): they are kept as set.
 */
public class TJPrivacyPolicy {
    private static final TJPrivacyPolicy instance = new TJPrivacyPolicy();
    public Boolean subjectToGDPR;
    public String userConsent;
    public Boolean belowConsentAge;
    public String usPrivacy;

    public static TJPrivacyPolicy getInstance() {
        return instance;
    }

    public void setSubjectToGDPR(boolean subjectToGDPR) {
        this.subjectToGDPR = subjectToGDPR;
    }

    public void setUserConsent(String userConsent) {
        this.userConsent = userConsent;
    }

    public void setBelowConsentAge(boolean belowConsentAge) {
        this.belowConsentAge = belowConsentAge;
    }

    public void setUSPrivacy(String usPrivacy) {
        this.usPrivacy = usPrivacy;
    }
}
