/*
 * Reports whether the device has a connected active network, using a ConnectivityManager kept in a
 * static field.
 */
package com.drateno.android.sdk.kit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class YNetWorkUtils {
    private static ConnectivityManager connectivityManager;

    public static void init(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isNetworkConnected(Context context) {
        // Fetches the manager from the passed context when init was never called; with no active
        // network the info is null, which gives false.
        if (connectivityManager == null) {
            init(context);
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
