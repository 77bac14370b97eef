package com.supersonic.mediationsdk.logger;

/**
 * Stand-in for Supersonic's (the mediation SDK, now ironSource) error: a code and its message.
 */
public class SupersonicError {
    private final int code;
    private final String message;

    public SupersonicError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "SupersonicError(" + code + ", " + message + ")";
    }
}
