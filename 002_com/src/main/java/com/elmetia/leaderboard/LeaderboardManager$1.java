package com.elmetia.leaderboard;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestAdapter;
import com.elmetia.model.leaderboard.LeaderboardResult;
import com.elmetia.open.KTError;
import com.elmetia.open.KTLeaderboard;

final class LeaderboardManager$1 extends KTNetRequestAdapter {
    final KTLeaderboard.OnGetLeaderboardListener listener;
    final String leaderboardId;

    LeaderboardManager$1(KTLeaderboard.OnGetLeaderboardListener listener, String leaderboardId) {
        this.listener = listener;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object successObj, Object failureObj) {
        if (success) {
            if (this.listener != null) {
                this.listener.onGetLeaderboardResult(success, this.leaderboardId, ((LeaderboardResult) successObj).getPaginator(), null);
            }
        } else if (this.listener != null) {
            this.listener.onGetLeaderboardResult(success, this.leaderboardId, null, (KTError) failureObj);
        }
    }
}
