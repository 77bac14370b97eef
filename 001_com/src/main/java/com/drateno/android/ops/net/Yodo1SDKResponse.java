package com.drateno.android.ops.net;

/**
 * An ops request's answer: whether the server answered, its text, the error code it gave (its
 * "error_code", else the HTTP code) and its message. 10104 is the code of a request that the
 * network permission check refused.
 */
public class Yodo1SDKResponse {
    private final int type;
    private final boolean success;
    private final int errorCode;
    private final String responseString;
    private final String message;

    public Yodo1SDKResponse(int type, boolean success, int errorCode) {
        this(type, success, errorCode, null, null);
    }

    public Yodo1SDKResponse(int type, boolean success, int errorCode, String responseString, String message) {
        this.type = type;
        this.success = success;
        this.errorCode = errorCode;
        this.responseString = responseString;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResponseString() {
        return responseString;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Yodo1SDKResponse{type=" + type + ", success=" + success + ", errorCode=" + errorCode + ", response=" + responseString + "}";
    }
}
