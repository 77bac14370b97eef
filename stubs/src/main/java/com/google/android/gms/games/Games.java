package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.games.stats.Stats;
import com.google.android.gms.games.video.Videos;

/**
 * Stand-in for Play Games' older API (through GoogleApiClient). It reaches the same local player,
 * scores, achievements and saved games as the PlayGames clients.
 */
public class Games {
    public static final Api API = new Api();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();
    public static final Snapshots Snapshots = new Snapshots();
    public static final Stats Stats = new Stats();
    public static final Videos Videos = new Videos();

    /**
     * Signs the local player out of Play Games on this device.
     */
    public static void signOut(GoogleApiClient client) {
        GamesSignInClient.signedIn = false;
    }
}
