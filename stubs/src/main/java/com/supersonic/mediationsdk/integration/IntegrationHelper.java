package com.supersonic.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Supersonic's integration check: it logs which of the network adapters it knows the
 * app holds.
 */
public class IntegrationHelper {
    private static final String[] ADAPTERS = {"com.supersonic.adapters.flurry.FlurryAdapter", "com.supersonic.adapters.hyprmx.HyprMXAdapter"};

    public static void validateIntegration(Activity activity) {
        for (String adapter : ADAPTERS) {
            boolean present;
            try {
                Class.forName(adapter);
                present = true;
            } catch (ClassNotFoundException e) {
                present = false;
            }
            Log.i("SupersonicIntegrationHelper", adapter + (present ? " - VERIFIED" : " - MISSING"));
        }
    }
}
