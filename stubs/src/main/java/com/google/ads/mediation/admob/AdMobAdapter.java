package com.google.ads.mediation.admob;

/**
 * Stand-in for Google Mobile Ads' own mediation adapter class; requests name it for their network
 * extras (npa, rdp).
 */
public class AdMobAdapter {
}
