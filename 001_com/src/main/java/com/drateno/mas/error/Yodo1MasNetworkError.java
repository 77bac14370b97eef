package com.drateno.mas.error;

/**
 * The error code and message an ad network gave, as they are shown and tracked.
 */
public class Yodo1MasNetworkError {
    private final String code;
    private final String message;

    public Yodo1MasNetworkError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getDisplayErrorCode() {
        return code;
    }

    public String getDisplayErrorMessage() {
        return message;
    }
}
