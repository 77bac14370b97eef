package com.elmetia.leaderboard;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestAdapter;
import com.elmetia.model.leaderboard.LeaderboardResult;
import com.elmetia.open.KTError;
import com.elmetia.open.KTLeaderboard;

final class LeaderboardManager$5 extends KTNetRequestAdapter {
    final KTLeaderboard.OnGetFriendsLeaderboardListener listener;
    final String leaderboardId;

    LeaderboardManager$5(KTLeaderboard.OnGetFriendsLeaderboardListener listener, String leaderboardId) {
        this.listener = listener;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void onNetRequestComplete(KTNetRequest request, boolean success, Object successObj, Object failureObj) {
        if (success) {
            if (this.listener != null) {
                this.listener.onGetFriendsLeaderboardResult(success, this.leaderboardId, ((LeaderboardResult) successObj).getPaginator(), null);
            }
            return;
        }
        if (this.listener != null) {
            this.listener.onGetFriendsLeaderboardResult(success, this.leaderboardId, null, (KTError) failureObj);
        }
    }
}
