package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.Yodo1DeviceUtils;

/**
 * The game's entry to the player's account. Until a login names the player, the player is the
 * device's guest, whose id is the device id; a login through the channel keeps that id and marks
 * the player logged in. Login and logout results go to the listener given to setListener.
 */
public class Yodo1UserCenter {
    private static final Yodo1AccountHelper helper = Yodo1AccountHelper.getInstance();
    private static Yodo1User user;

    public static synchronized Yodo1User getUser() {
        if (user == null) {
            user = new Yodo1User(Yodo1DeviceUtils.getDeviceId(Yodo1Builder.getInstance().getApplication()));
        }
        return user;
    }

    public static boolean isLogin() {
        return getUser().isLogin();
    }

    public static void setListener(Yodo1AccountListener listener) {
        helper.setListener(listener);
    }

    public static void login(Activity activity, LoginType type, String extra) {
        helper.login(activity, type, extra);
    }

    public static void logout(Activity activity) {
        helper.logout(activity);
    }

    /**
     * Tells the SDK of the player and the player's level (Yodo1User.setLevel).
     */
    public static void sumbitUser(Activity activity, Yodo1User user) {
        helper.sumbitUser(activity, user);
    }

    public static boolean openLeaderboards(Activity activity) {
        return helper.openLeaderboards(activity);
    }

    public static boolean updateScore(Activity activity, String leaderboardId, int score) {
        return helper.updateScore(activity, leaderboardId, score);
    }

    public static boolean achievementsOpen(Activity activity) {
        return helper.achievementsOpen(activity);
    }

    public static boolean achievementsUnlock(Activity activity, String achievementId) {
        return helper.achievementsUnlock(activity, achievementId, -1);
    }

    public static boolean achievementsUnlock(Activity activity, String achievementId, int steps) {
        return helper.achievementsUnlock(activity, achievementId, steps);
    }

    /**
     * @return whether the query started; callback gets the steps of each incremental achievement
     * as JSON ({"achievement id":"steps"})
     */
    public static boolean getAchievementSteps(Activity activity, Yodo1ResultCallback callback) {
        return helper.getAchievementSteps(activity, callback);
    }

    public static void saveToCloud(Activity activity, String key, String data) {
        helper.saveToCloud(activity, key, data);
    }

    /**
     * callback gets the data saved under key.
     */
    public static void loadToCloud(Activity activity, String key, Yodo1ResultCallback callback) {
        helper.loadToCloud(activity, key, callback);
    }

    public static boolean isCaptureSupported(Activity activity, LoginType type) {
        return helper.isCaptureSupported(activity, type);
    }

    public static void showRecordVideo(Activity activity, LoginType type) {
        helper.screenRecording(activity, type);
    }
}
