package com.google.android.gms.common.api;

/**
 * Stand-in for the result of a Play services call: its status.
 */
public class Result {
    private final Status status;

    public Result(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
