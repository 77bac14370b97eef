package com.google.android.gms.games.achievement;

/**
 * Stand-in for Play Games' loaded achievements.
 */
public class AchievementBuffer {
}
