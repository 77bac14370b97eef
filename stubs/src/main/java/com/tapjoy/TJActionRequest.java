package com.tapjoy;

/**
 * Stand-in for Tapjoy's purchase or reward request of a placement (see Tapjoy); the stand-in's
 * placements make none.
 */
public interface TJActionRequest {
    String getRequestId();
}
