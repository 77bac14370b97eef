package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for the unit controller of a Fyber ad spot (see InneractiveAdSpot).
 */
public abstract class InneractiveUnitController {
    InneractiveAdSpot spot;

    public static class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }
}
