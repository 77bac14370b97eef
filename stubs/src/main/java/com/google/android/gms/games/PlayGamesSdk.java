package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Play Games' start-up: the local player, who signed in on an earlier run, is signed
 * in again.
 */
public class PlayGamesSdk {
    public static void initialize(Context context) {
        Log.d("PlayGamesSdk", "initialized for " + context.getPackageName());
        GamesSignInClient.signedIn = true;
    }
}
