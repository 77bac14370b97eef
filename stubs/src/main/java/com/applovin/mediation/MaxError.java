/*
 * Holds only a code and a message.
 */
package com.applovin.mediation;

/**
 * Stand-in for a MAX error (see com.applovin.sdk.AppLovinSdk).
 */
public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
