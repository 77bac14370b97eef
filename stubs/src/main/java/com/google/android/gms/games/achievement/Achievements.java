package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.AchievementsClient;

/**
 * Stand-in for Play Games' older achievements: those of AchievementsClient.
 */
public class Achievements {
    public static class LoadAchievementsResult extends Result {
        private final AchievementBuffer achievements;

        LoadAchievementsResult(Status status, AchievementBuffer achievements) {
            super(status);
            this.achievements = achievements;
        }

        public AchievementBuffer getAchievements() {
            return achievements;
        }
    }

    private final AchievementsClient achievements = new AchievementsClient();

    /**
     * Each method here ignores its client and uses a new AchievementsClient; in Play Games the
     * call goes through the connected client.
     */
    public Intent getAchievementsIntent(GoogleApiClient client) {
        return achievements.getAchievementsIntent().getResult();
    }

    public void increment(GoogleApiClient client, String achievementId, int numSteps) {
        achievements.increment(achievementId, numSteps);
    }

    public void unlock(GoogleApiClient client, String achievementId) {
        achievements.unlock(achievementId);
    }

    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        return new PendingResult<>(new LoadAchievementsResult(client.callStatus(), achievements.load(forceReload).getResult().get()));
    }
}
