package com.google.android.gms.games;

/**
 * Stand-in for a Play Games player: the local player.
 */
public class Player {
    public String getPlayerId() {
        return "local-player";
    }
}
