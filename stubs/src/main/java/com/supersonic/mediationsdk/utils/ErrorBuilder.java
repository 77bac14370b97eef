package com.supersonic.mediationsdk.utils;

import com.supersonic.mediationsdk.logger.SupersonicError;

/**
 * Stand-in for Supersonic's errors, by what went wrong.
 */
public class ErrorBuilder {
    public static SupersonicError buildInitFailedError(String message) {
        return new SupersonicError(501, "Init Fail - " + message);
    }

    public static SupersonicError buildInvalidKeyValueError(String key, String provider, String reason) {
        return new SupersonicError(616, provider + " - " + key + " value is not valid" + (reason == null ? "" : ": " + reason));
    }

    public static SupersonicError buildLoadFailedError(String message) {
        return new SupersonicError(510, "Load failed - " + message);
    }

    public static SupersonicError buildShowFailedError(String adUnit, String message) {
        return new SupersonicError(509, adUnit + " - show failed - " + message);
    }

    public static SupersonicError buildNoAdsToShowError(String adUnit) {
        return new SupersonicError(509, adUnit + " - no ads to show");
    }
}
