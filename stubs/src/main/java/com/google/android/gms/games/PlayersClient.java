package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Games' players: the signed-in local player.
 */
public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        return GamesSignInClient.signedIn ? Task.forResult(new Player()) : Task.<Player>forException(new IllegalStateException("not signed in"));
    }
}
