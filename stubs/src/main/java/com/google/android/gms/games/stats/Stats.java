package com.google.android.gms.games.stats;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play Games' player statistics: loaded while the client is connected (the stand-in
 * keeps none).
 */
public class Stats {
    public static class LoadPlayerStatsResult extends Result {
        LoadPlayerStatsResult(Status status) {
            super(status);
        }
    }

    public PendingResult<LoadPlayerStatsResult> loadPlayerStats(GoogleApiClient client, boolean forceReload) {
        return new PendingResult<>(new LoadPlayerStatsResult(client.callStatus()));
    }
}
