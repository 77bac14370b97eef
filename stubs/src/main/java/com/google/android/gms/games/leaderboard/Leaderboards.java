package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.LeaderboardsClient;

/**
 * Stand-in for Play Games' older leaderboards: those of LeaderboardsClient.
 */
public class Leaderboards {
    private final LeaderboardsClient leaderboards = new LeaderboardsClient();

    /**
     * Each method here ignores its client; Play Games sends the call through the connected client.
     */
    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return leaderboards.getAllLeaderboardsIntent().getResult();
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return leaderboards.getLeaderboardIntent(leaderboardId).getResult();
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        leaderboards.submitScore(leaderboardId, score);
    }
}
