package com.hyprmx.android.sdk.api.data;

/**
 * Stand-in for HyprMX's answer to a request for offers: how many there are.
 */
public class OffersAvailableResponse {
    private final int offers;

    public OffersAvailableResponse(int offers) {
        this.offers = offers;
    }

    public int getOffers() {
        return offers;
    }
}
