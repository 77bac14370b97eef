package com.tradplus.ads.base.bean;

/**
 * Stand-in for TradPlus's error (see com.tradplus.ads.open.TradPlusSdk).
 */
public class TPAdError {
    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static TPAdError invalid(String adUnitId) {
        return new TPAdError(7, "invalid ad unit id " + adUnitId);
    }

    /**
     * A unit id here passes by its form alone. TradPlus learns whether a unit exists only when it
     * loads from its servers.
     */
    public static boolean isValid(String adUnitId) {
        return adUnitId != null && adUnitId.matches("[0-9A-Fa-f]{32}");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
