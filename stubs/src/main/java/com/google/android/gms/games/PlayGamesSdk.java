package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Play Games' start-up.
 */
public class PlayGamesSdk {
    public static void initialize(Context context) {
        Log.d("PlayGamesSdk", "initialized for " + context.getPackageName());
    }
}
