package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request (AdMob), which this project cannot have: a request
 * with no targeting.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
