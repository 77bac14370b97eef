package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' error: the services need an update the user can make.
 */
public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(int errorCode, String message) {
        super(message + ": " + errorCode);
    }
}
