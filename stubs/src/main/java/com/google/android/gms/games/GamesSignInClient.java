package com.google.android.gms.games;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Games' sign-in: the local player, signed in as the game starts
 * (PlayGamesSdk.initialize) and by signIn, unless the player refuses (refused, which a test may
 * set). Without Play services (GoogleApiAvailability) the tasks fail.
 */
public class GamesSignInClient {
    static boolean signedIn;
    public static boolean refused;

    public Task<AuthenticationResult> isAuthenticated() {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(null);
        if (status != ConnectionResult.SUCCESS) {
            return Task.forException(new IllegalStateException("Google Play services unavailable: " + status));
        }
        return Task.forResult(new AuthenticationResult(signedIn && !refused));
    }

    public Task<AuthenticationResult> signIn() {
        signedIn = !refused;
        return isAuthenticated();
    }
}
