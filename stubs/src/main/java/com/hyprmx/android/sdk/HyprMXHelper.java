package com.hyprmx.android.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for HyprMX's SDK: the app's distributor and property at HyprMX, the user, and what the
 * user told of himself.
 */
public class HyprMXHelper {
    private static HyprMXHelper instance;
    final String distributorId;
    final String propertyId;
    final String userId;

    private HyprMXHelper(String distributorId, String propertyId, String userId) {
        this.distributorId = distributorId;
        this.propertyId = propertyId;
        this.userId = userId;
    }

    public static synchronized HyprMXHelper getInstance(Context context, String distributorId, String propertyId, String userId) {
        instance = new HyprMXHelper(distributorId, propertyId, userId);
        return instance;
    }

    public static synchronized HyprMXHelper getInstance() {
        return instance;
    }

    public void setRequiredInformation(HashMap<String, String> information) {
        Log.i("HyprMX", "user information " + information);
    }
}
