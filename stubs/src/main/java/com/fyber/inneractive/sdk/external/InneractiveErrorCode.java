package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for Fyber's request errors (see InneractiveAdSpot).
 */
public enum InneractiveErrorCode {
    NO_FILL, INVALID_INPUT, SDK_NOT_INITIALIZED
}
