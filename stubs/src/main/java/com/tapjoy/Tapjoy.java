package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

import stubs.ads.StandInAd;

/**
 * Stand-in for the Tapjoy SDK (com.tapjoy 12.x): connect with an SDK key answers on the main
 * looper; once connected, a placement named with letters, digits and '_' gets content, any other
 * fails (TJError 204); shown content reports show, video start, click, video complete and dismiss.
 */
public class Tapjoy {
    private static boolean connected;

    public static boolean isConnected() {
        return connected;
    }

    public static void setActivity(Activity activity) {
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        StandInAd.post(() -> {
            connected = StandInAd.matches(sdkKey, "[\\w-]+");
            if (connected) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
