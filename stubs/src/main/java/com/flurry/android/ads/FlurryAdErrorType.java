package com.flurry.android.ads;

/**
 * Stand-in for Flurry's kinds of ad error: while fetching, while showing.
 */
public enum FlurryAdErrorType {
    FETCH, RENDER
}
