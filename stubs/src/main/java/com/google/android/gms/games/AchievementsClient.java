package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Play Games' achievements: the local player's steps on each incremental achievement
 * (one that was incremented) and the achievements unlocked.
 */
public class AchievementsClient {
    public static final Map<String, Integer> steps = new ConcurrentHashMap<>();
    public static final Set<String> unlocked = ConcurrentHashMap.newKeySet();

    public void increment(String achievementId, int numSteps) {
        // Steps add up with no cap and never unlock it; the SDK stops at the achievement's total
        // and unlocks it.
        steps.merge(achievementId, numSteps, Integer::sum);
    }

    public void unlock(String achievementId) {
        unlocked.add(achievementId);
    }

    public Task<Intent> getAchievementsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }

    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        List<Achievement> achievements = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : steps.entrySet()) {
            achievements.add(new Achievement(entry.getKey(), Achievement.TYPE_INCREMENTAL, entry.getValue()));
        }
        for (String id : unlocked) {
            if (!steps.containsKey(id)) {
                achievements.add(new Achievement(id, Achievement.TYPE_STANDARD, 0));
            }
        }
        return Task.forResult(new AnnotatedData<>(new AchievementBuffer(achievements)));
    }
}
