package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads: which mediation adapter filled the ad (AdMob itself here).
 */
public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
