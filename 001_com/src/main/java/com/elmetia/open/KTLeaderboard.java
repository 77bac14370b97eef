/*
 * Groups the callbacks that leaderboard requests report through. Each gets a success flag, the
 * board's id and a KTError, plus either a page of scores or the reported score and its extra.
 */
package com.elmetia.open;

import com.elmetia.model.leaderboard.LeaderboardResult;

/**
 * The listeners of the leaderboard requests (com.elmetia.leaderboard.LeaderboardManager).
 */
public class KTLeaderboard {
    /**
     * The global, friends and game boards answer in the same shape; only the method names differ.
     */
    public interface OnGetLeaderboardListener {
        void onGetLeaderboardResult(boolean success, String leaderboardId, LeaderboardResult.Paginator paginator, KTError error);
    }

    public interface OnGetFriendsLeaderboardListener {
        void onGetFriendsLeaderboardResult(boolean success, String leaderboardId, LeaderboardResult.Paginator paginator, KTError error);
    }

    public interface OnGetGameLeaderboardListener {
        void onGetGameLeaderboardResult(boolean success, String leaderboardId, LeaderboardResult.Paginator paginator, KTError error);
    }

    public interface OnReportScoreListener {
        void onReportScoreResult(boolean success, String leaderboardId, long score, String scoreExtra, KTError error);
    }
}
