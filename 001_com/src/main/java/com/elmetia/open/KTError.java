package com.elmetia.open;

/**
 * Why a community request failed: the server's code and message, or code -1 when no answer came.
 */
public class KTError {
    public final int code;
    public final String message;

    public KTError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "KTError{code=" + code + ", message=" + message + "}";
    }
}
