package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads' load error (see MobileAds); 2 is an invalid request.
 */
public class AdRequestError {
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public static AdRequestError invalid(String adUnitId) {
        return new AdRequestError(2, "Invalid request: no block " + adUnitId);
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "AdRequestError (code: " + code + ", description: " + description + ")";
    }
}
