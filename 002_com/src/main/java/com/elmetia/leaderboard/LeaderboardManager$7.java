package com.elmetia.leaderboard;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestAdapter;
import com.elmetia.core.SessionHolder;
import com.elmetia.open.KTError;
import com.elmetia.open.KTLeaderboard;
import com.elmetia.tools.ToastLogger;
import com.elmetia.tracking.Tracker;

final class LeaderboardManager$7 extends KTNetRequestAdapter {
    final KTLeaderboard.OnReportScoreListener listener;
    final String leaderboardId;
    final long score;
    final String scoreExtra;

    LeaderboardManager$7(KTLeaderboard.OnReportScoreListener listener, String leaderboardId, long score, String scoreExtra) {
        this.listener = listener;
        this.leaderboardId = leaderboardId;
        this.score = score;
        this.scoreExtra = scoreExtra;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object successObj, Object failureObj) {
        if (success) {
            Tracker.onScoreReported(SessionHolder.get());
            ToastLogger.log("submit_score");
            this.listener.onReportScoreResult(success, this.leaderboardId, this.score, this.scoreExtra, null);
            return;
        }
        this.listener.onReportScoreResult(success, this.leaderboardId, this.score, this.scoreExtra, (KTError) failureObj);
    }
}
