package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' status codes.
 */
public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;
}
