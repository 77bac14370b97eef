package com.drateno.android.sdk.entity;

/**
 * Why an ad did not show: the adapter's error code (-1 when the SDK itself found no ad to show)
 * and its message.
 */
public class AdError {
    public enum ErrorType {
        ERROR
    }

    private final ErrorType errorType;
    private final int code;
    private final String message;

    public AdError(ErrorType errorType) {
        this(errorType, "");
    }

    public AdError(ErrorType errorType, String message) {
        this(errorType, -1, message);
    }

    private AdError(ErrorType errorType, int code, String message) {
        this.errorType = errorType;
        this.code = code;
        this.message = message;
    }

    /**
     * @return the error an adapter reported with code and msg
     */
    public static AdError getEntry(int code, String msg) {
        return new AdError(ErrorType.ERROR, code, msg);
    }

    @Override
    public String toString() {
        return errorType + "(" + code + ", " + message + ")";
    }
}
