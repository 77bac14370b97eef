package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;

/**
 * A channel's player account: login and the channel's game services. A channel without them keeps
 * these answers (false: not offered).
 */
public class AccountAdapterBase {

    public boolean hasSupport() {
        return false;
    }

    /**
     * @return true when the login started; its result goes to callback
     */
    public boolean login(Activity activity, boolean isChange, String loginType, ChannelSDKLoginCallback callback) {
        return false;
    }

    /**
     * Logs the player out of the channel; its result goes to callback.
     */
    public void logout(Activity activity, ChannelSDKCallback callback) {
    }

    public boolean isLoggin(Context context) {
        return false;
    }

    public boolean isCaptureSupported(Activity activity) {
        return false;
    }

    public void screenRecording(Activity activity) {
    }

    public boolean openLeaderboards(Activity activity) {
        return false;
    }

    public boolean openAssignLeaderboards(Activity activity, String leaderboardId) {
        return false;
    }

    public boolean updateScore(Activity activity, String leaderboardId, long score) {
        return false;
    }

    public boolean achievementsUnlock(Activity activity, String achievementId, int step) {
        return false;
    }

    public boolean achievementsOpen(Activity activity) {
        return false;
    }

    public boolean getAchievementSteps(Activity activity, ChannelSDKPayCallback callback) {
        return false;
    }

    public boolean saveToCloud(Context context, String key, String value) {
        return false;
    }

    public boolean loadToCloud(Context context, String key, ChannelSDKPayCallback callback) {
        return false;
    }
}
