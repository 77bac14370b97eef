package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for a Fyber ad request (see InneractiveAdManager): the spot it asks for.
 */
public class InneractiveAdRequest {
    final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }
}
