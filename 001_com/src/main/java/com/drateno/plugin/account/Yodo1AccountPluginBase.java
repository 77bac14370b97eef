/*
 * Declares what an account plug-in must provide for one platform. It is told when the application
 * is created and at each life-cycle step of the game activity. It carries out login, logout,
 * leaderboards, achievements, cloud saves and video capture. Login, logout, reading achievement
 * steps and loading from the cloud answer through an AccountPluginCallback; the other actions
 * return nothing, and the few queries return a boolean at once.
 */
package com.drateno.plugin.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * An account plug-in (com.drateno.plugin.account.channel.Yodo1AccountPlugin + code), which
 * AccountPluginFactory makes from the setting account_code. It hears the application's and the
 * game activity's life cycle and offers a platform's login and game services.
 */
public abstract class Yodo1AccountPluginBase {

    public abstract String getChannelCode();

    /**
     * @return whether the plug-in has a login; every plug-in has one
     */
    public boolean hasSupport() {
        // Subclasses may override this to report that no login is offered.
        return true;
    }

    public abstract void onCreateApplication(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void login(Activity activity, boolean requestProfile, String defaultParam, AccountPluginCallback callback);

    /**
     * Takes a Context rather than an Activity, so the login state can be asked for without an
     * activity at hand.
     */
    public abstract boolean isLoggin(Context context);

    public abstract void logout(Activity activity, AccountPluginCallback callback);

    public abstract void openLeaderboards(Activity activity);

    public abstract void openAssignLeaderboards(Activity activity, String leaderboardId);

    public abstract void updateScore(Activity activity, String leaderboardId, long score);

    public abstract void achievementsOpen(Activity activity);

    public abstract void achievementsUnlock(Activity activity, String achievementId, int step);

    public abstract void getAchievementSteps(Activity activity, AccountPluginCallback callback);

    public abstract void loadToCloud(Context context, String id, AccountPluginCallback callback);

    /**
     * Unlike loadToCloud, the save takes no callback, so the caller learns nothing of its outcome.
     */
    public abstract void saveToCloud(Context context, String id, String value);

    public abstract void showVideo(Activity activity);

    public abstract boolean isOverlayVisible(Activity activity);

    public abstract boolean isCaptureSupported(Activity activity);
}
