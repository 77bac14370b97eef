package com.drateno.android.sdk.purchase;

/**
 * Times for the purchase tracking.
 */
public class Yodo1PruchaseTrackUtil {

    /**
     * @return the milliseconds since startTime
     */
    public static long getDurationMilliseconds(long startTime) {
        return System.currentTimeMillis() - startTime;
    }
}
