package com.drateno.android.fancraft.interfaces;

/**
 * A FanCraft failure: the server's HTTP status or one of the SDK's codes (1102 not initialised,
 * 1005 invalid parameter, 1003 fetch failed) and its message.
 */
public class FanCraftException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public FanCraftException(int errorCode, String errorMsg) {
        super(errorCode + "-" + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
