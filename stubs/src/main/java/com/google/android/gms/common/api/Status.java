package com.google.android.gms.common.api;

/**
 * Stand-in for the status of a Play services call: its code.
 */
public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == CommonStatusCodes.SUCCESS;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return isSuccess() ? null : "status " + statusCode;
    }
}
