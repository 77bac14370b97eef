package com.elmetia.leaderboard;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestAdapter;
import com.elmetia.model.leaderboard.LeaderboardResult;
import com.elmetia.open.KTError;
import com.elmetia.open.KTLeaderboard;

final class LeaderboardManager$6 extends KTNetRequestAdapter {
    final KTLeaderboard.OnGetGameLeaderboardListener listener;
    final String leaderboardId;

    LeaderboardManager$6(KTLeaderboard.OnGetGameLeaderboardListener listener, String leaderboardId) {
        this.listener = listener;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object successObj, Object failureObj) {
        if (success) {
            if (this.listener != null) {
                this.listener.onGetGameLeaderboardResult(true, this.leaderboardId, ((LeaderboardResult) successObj).getPaginator(), null);
            }
            return;
        }
        if (this.listener != null) {
            this.listener.onGetGameLeaderboardResult(false, this.leaderboardId, null, (KTError) failureObj);
        }
    }
}
