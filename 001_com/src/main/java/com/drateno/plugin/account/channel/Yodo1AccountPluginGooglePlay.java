/*
 * Adapts Google Play services to the plugin's account interface, with one GoogleApiClient carrying
 * sign-in, leaderboards, achievements, snapshot cloud saves and video capture. login connects the
 * client, and the connection listeners then either load the signed-in person and report uid and
 * token to the stored login callback, or start a resolution activity whose outcome comes back
 * through onActivityResult under RC_SIGN_IN. Results go out as onResult(status, error, data), with
 * status 1 for success and 0 for failure. onCreate must run first, because login and the
 * leaderboard, achievement and snapshot calls use the client it builds directly. The stored
 * activity is refreshed on resume and cleared on destroy.
 */
package com.drateno.plugin.account.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.stats.Stats.LoadPlayerStatsResult;
import com.google.android.gms.games.video.Videos;
import com.google.android.gms.plus.People.LoadPeopleResult;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.drateno.plugin.account.AccountPluginCallback;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.kit.YLog;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is per instance: one client, the latest activity, and the last callbacks passed to login
 * and logout, each replaced by the next call.
 */
public class Yodo1AccountPluginGooglePlay extends Yodo1AccountPluginBase {

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * tell the sign-in resolution apart from the leaderboard and achievement screens.
     */
    static final public int RC_CODE_LEADERBOARD = 2001;
    static final public int RC_CODE_ACHIEVEMENT = 2002;
    static final public int RC_SIGN_IN = 2003;
    /**
     * Request code for the capture overlay started by showVideo; only an OK result with this code
     * reaches the video branch of onActivityResult.
     */
    private static final int RESULT_SHOW_VIDEO = 1001;

    /**
     * Activity that the failure listener uses to launch the sign-in resolution; set by onCreate
     * and onResume, null after onDestroy.
     */
    private Activity activity = null;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Callback of the most recent login call. Both connection listeners and the RC_SIGN_IN result
     * report to it, so a second login before the first finishes takes over the first one's
     * outcome.
     */
    private AccountPluginCallback loginCallback;

    /**
     * Runs whenever the client connects, whether from login, a resolution retry or a reconnect.
     * Each connect loads the person and reports to loginCallback, so the callback can fire more
     * than once per login call.
     */
    private ConnectionCallbacks connectionListener = new ConnectionCallbacks() {

        @Override
        public void onConnected(Bundle arg0) {
            YLog.d("Yodo1AccountHelper, Google, login success, onConnected");
            if (null != mGoogleApiClient) {
                // "me" asks the People API for the signed-in user's own profile.
                PendingResult<LoadPeopleResult> result = Plus.PeopleApi
                        .load(mGoogleApiClient, "me");
                result.setResultCallback(new ResultCallback<LoadPeopleResult>() {

                    @Override
                    public void onResult(LoadPeopleResult result) {

                        YLog.d("Yodo1Account, Google, getUser onResult..." + result.getStatus().getStatusCode());
                        if (result.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
                            PersonBuffer personBuffer = result.getPersonBuffer();
                            // A successful load with an empty buffer makes no callback at all; the
                            // buffer is still released below.
                            if (personBuffer.getCount() > 0) {
                                com.google.android.gms.plus.model.people.Person person = personBuffer.get(0);
                                YLog.d("Yodo1Account, Google, getUser, uid = " + person.getId());

                                // Token and uid carry the same person id, e.g.
                                // {"token":"123","uid":"123"}.
                                JSONObject data = new JSONObject();
                                try {
                                    data.put("token", person.getId());
                                    data.put("uid", person.getId());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (null != loginCallback) {
                                    loginCallback.onResult(1, 0, data.toString());
                                }
                            }
                            // Releases the buffer's underlying data once the person has been read;
                            // it runs on both the empty and non-empty paths.
                            personBuffer.release();
                        } else {
                            // A failed profile load is reported as status 0 with error 2, the same
                            // code errorCodeConvert gives to sign-in and account errors.
                            if (null != loginCallback) {
                                loginCallback.onResult(0, 2, "");
                            }
                        }
                    }
                });

                // Player stats are loaded with forceReload true; the outcome is only logged and
                // never reaches a callback.
                PendingResult<LoadPlayerStatsResult> results = Games.Stats.loadPlayerStats(mGoogleApiClient, true);

                results.setResultCallback(new ResultCallback<LoadPlayerStatsResult>() {
                    @Override
                    public void onResult(LoadPlayerStatsResult result) {

                        Status status = result.getStatus();
                        if (status.isSuccess()) {

                            YLog.w("Yodo1Account,Player is at high risk of churn");
                        } else {
                            YLog.w("Yodo1Account,Failed to fetch Stats Data status: "
                                    + status.getStatusMessage());
                        }
                    }
                });
            }
        }

        // A suspended connection is only logged, and no callback is made.
        @Override
        public void onConnectionSuspended(int arg0) {
            YLog.d("Yodo1AccountHelper, Google, login callback , onConnectionSuspended=" + arg0);
        }
    };

    /**
     * Maps a ConnectionResult error to the plugin's code: account errors give 2, network and
     * internal errors give 4, and service availability problems give 3. Example: NETWORK_ERROR
     * becomes 4, while DEVELOPER_ERROR matches no case and stays 0.
     */
    private static int errorCodeConvert(int errorCode) {
        //Yodo1指定的错误码，GooglePlay需要转换一下，没有定义的就按未知处理。
        int code = 0;
        switch (errorCode) {
            case ConnectionResult.INVALID_ACCOUNT:
            case ConnectionResult.SIGN_IN_REQUIRED:
                code = 2;
                break;
            case ConnectionResult.NETWORK_ERROR:
            case ConnectionResult.INTERNAL_ERROR:
                code = 4;
                break;
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                code = 3;
                break;
        }

        return code;
    }

    /**
     * Builds a log label made of the constant's name followed by the numeric code in parentheses;
     * codes outside the switch give "Unknown error code" followed by the number.
     */
    private static String errorCodeToString(int code) {
        String errorString;
        // For error codes the Play Services library does not know about, we'll
        // just have
        // some generic string.
        switch (code) {
            case ConnectionResult.SUCCESS:
                errorString = "SUCCESS(" + code + ")";
                break;
            case ConnectionResult.SERVICE_MISSING:
                errorString = "SERVICE_MISSING(" + code + ")";
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                errorString = "SERVICE_VERSION_UPDATE_REQUIRED(" + code + ")";
                break;
            case ConnectionResult.SERVICE_DISABLED:
                errorString = "SERVICE_DISABLED(" + code + ")";
                break;
            case ConnectionResult.SIGN_IN_REQUIRED:
                errorString = "SIGN_IN_REQUIRED(" + code + ")";
                break;
            case ConnectionResult.INVALID_ACCOUNT:
                errorString = "INVALID_ACCOUNT(" + code + ")";
                break;
            case ConnectionResult.RESOLUTION_REQUIRED:
                errorString = "RESOLUTION_REQUIRED(" + code + ")";
                break;
            case ConnectionResult.NETWORK_ERROR:
                errorString = "NETWORK_ERROR(" + code + ")";
                break;
            case ConnectionResult.INTERNAL_ERROR:
                errorString = "INTERNAL_ERROR(" + code + ")";
                break;
            case ConnectionResult.SERVICE_INVALID:
                errorString = "SERVICE_INVALID(" + code + ")";
                break;
            case ConnectionResult.DEVELOPER_ERROR:
                errorString = "DEVELOPER_ERROR(" + code + ")";
                break;
            case ConnectionResult.LICENSE_CHECK_FAILED:
                errorString = "LICENSE_CHECK_FAILED(" + code + ")";
                break;
            default:
                errorString = "Unknown error code " + code;
        }
        return errorString;
    }

    /**
     * When the failure has a resolution, its activity is started under RC_SIGN_IN so the outcome
     * returns through onActivityResult. Otherwise the login callback gets status 0 and the
     * converted error code.
     */
    private OnConnectionFailedListener failConnectionListener = new OnConnectionFailedListener() {

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            int errorCode = result.getErrorCode();
            YLog.d("Yodo1AccountHelper, Google, login error, onConnectionFailed=" + errorCodeToString(errorCode));

            if (result.hasResolution()) {
                try {
                    // Uses the activity stored by onCreate or onResume, not one passed in by the
                    // caller.
                    result.startResolutionForResult(activity,
                            RC_SIGN_IN);
                } catch (SendIntentException e) {
                    // If the resolution intent cannot be sent, the client connects again, which
                    // leads back to one of the two listeners.
                    if (null != mGoogleApiClient) {
                        mGoogleApiClient.connect();
                    }

                    e.printStackTrace();
                }
            } else {
                if (null != loginCallback) {
                    loginCallback.onResult(0, errorCodeConvert(errorCode), "");
                }
            }
        }
    };

    /**
     * Callback of the most recent logout call; the leaderboard and achievement branch of
     * onActivityResult also reports to it.
     */
    private AccountPluginCallback loginoutCallback;

    private boolean isFirst = false;

    @Override
    public String getChannelCode() {
        return "GooglePlay";
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {
        // Stored before the client is built, because the failure listener needs an activity to
        // start a resolution.
        this.activity = activity;
        YLog.d("Yodo1Account, Google, onCreate....");
        // The permission request is sent and its result ignored; building the client does not wait
        // for the user's answer.
        Utils.dynamicCheckAndRequestPermissions(activity);

        // The client is built but not connected, and login makes the first connect. Plus supplies
        // the profile, Games the play features, and Drive with the app-folder scope is added
        // alongside them for the snapshot saves.
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(connectionListener)
                .addOnConnectionFailedListener(failConnectionListener)
                .addApi(Plus.API)
                .addApi(Games.API)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_APPFOLDER).build();
    }

    @Override
    public void onDestroy(Activity activity) {
        // Drops the activity reference and closes the connection; the client object is kept, so a
        // later login reconnects the same client.
        this.activity = null;
        if (null != mGoogleApiClient) {
            mGoogleApiClient.disconnect();
        }

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Refreshes the activity so that resolutions launch from the one currently in front.
        this.activity = activity;
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void login(Activity activity, boolean requestProfile, String defaultParam, AccountPluginCallback callback) {

        // Stored before connecting, because the connection listeners run later and report to this
        // field.
        this.loginCallback = callback;

        YLog.d("Yodo1Account, Google,  call login  " + isLoggin(activity));

        // When not connected, the code connects and lets the listeners report. When already
        // connected, it reloads the profile directly, since connect on a connected client does
        // nothing and no new onConnected would follow.
        if (!isLoggin(activity)) {
            mGoogleApiClient.connect();
            isFirst = true;
        } else {
            PendingResult<LoadPeopleResult> result = Plus.PeopleApi
                    .load(mGoogleApiClient, "me");
            result.setResultCallback(new ResultCallback<LoadPeopleResult>() {

                @Override
                public void onResult(LoadPeopleResult result) {

                    YLog.d("Yodo1Account, Google, getUser onResult..." + result.getStatus().getStatusCode());
                    if (result.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
                        PersonBuffer personBuffer = result.getPersonBuffer();
                        if (personBuffer.getCount() > 0) {
                            com.google.android.gms.plus.model.people.Person person = personBuffer.get(0);
                            YLog.d("Yodo1Account, Google, getUser, uid = " + person.getId());
                            JSONObject data = new JSONObject();
                            try {
                                data.put("token", person.getId());
                                data.put("uid", person.getId());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (null != loginCallback) {
                                loginCallback.onResult(1, 0, data.toString());
                            }
                        }
                        personBuffer.release();
                    } else {
                        // A failed profile load while connected cycles the client. The reconnect
                        // can reach onConnected, which reports to the same callback again after
                        // this failure.
                        mGoogleApiClient.disconnect();
                        mGoogleApiClient.connect();
                        if (null != loginCallback) {
                            loginCallback.onResult(0, 2, "");
                        }
                    }

                }
            });
        }
    }

    /**
     * Logged in means the client is connected right now: false before onCreate, and false after
     * any disconnect.
     */
    @Override
    public boolean isLoggin(Context context) {
        boolean isLogin = false;
        if(null != mGoogleApiClient){
            isLogin = mGoogleApiClient.isConnected();
        }
        return isLogin;
    }

    @Override
    public void logout(Activity activity, AccountPluginCallback callback) {
        this.loginoutCallback = callback;
        if (null != mGoogleApiClient) {
            // signOut is issued while the client may still be connected, and then the connection
            // is dropped. Success is reported at once, without waiting for the sign-out result.
            Games.signOut(mGoogleApiClient);
            if (isLoggin(activity)) {
                mGoogleApiClient.disconnect();
            }
            if (null != callback) {
                callback.onResult(1, 0, "");
            }
        } else {
            // No client means onCreate never ran, which is reported as status 0 with error 3.
            if (null != callback) {
                callback.onResult(0, 3, "");
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        // RESULT_OK reconnects unless a connect is already in progress, and the listeners report
        // the outcome. Cancel gives the login callback status 2. Any other result code makes no
        // callback.
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != mGoogleApiClient && !mGoogleApiClient.isConnecting()) {
                    mGoogleApiClient.connect();
                    YLog.i("Google 登录连接....");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (null != loginCallback) {
                    loginCallback.onResult(2, 0, "");
                }
            }
        } else if (requestCode == RC_CODE_LEADERBOARD
                || requestCode == RC_CODE_ACHIEVEMENT) {
            // Result code 10001 from the leaderboard or achievements screen is handled as a
            // sign-out: the client disconnects and the logout callback gets status 1, or status 0
            // with error 3 when there is no client.
            if (resultCode == 10001) {
                if (null != mGoogleApiClient) {
                    mGoogleApiClient.disconnect();
                    if (null != loginoutCallback) {
                        loginoutCallback.onResult(1, 0, "");
                    }
                } else {
                    if (null != loginoutCallback) {
                        loginoutCallback.onResult(0, 3, "");
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK
                && RESULT_SHOW_VIDEO == requestCode) {
            // Reached only for RESULT_OK with RESULT_SHOW_VIDEO; the "result" extra is read as a
            // URL and is only logged.
            if (null != data) {
                YLog.d("Yodo1Account, Google, data  " + data.toString());
                /**
                 * 录屏成功
                 */
                Bundle bundle = data.getExtras();
                String url = bundle.getString("result");
                if (!TextUtils.isEmpty(url)) {
                    YLog.d("Yodo1Account, Google, result  " + url);
                }
            } else {

                YLog.d("Yodo1Account, Google, data is null  ");

            }
        }
    }

    @Override
    public void openLeaderboards(Activity context) {
        // Shows the list of all leaderboards; the outcome returns under RC_CODE_LEADERBOARD.
        context.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_CODE_LEADERBOARD);
    }

    @Override
    public void openAssignLeaderboards(Activity context, String leaderboardId) {
        // Same as openLeaderboards, but for the single leaderboard named by leaderboardId, and it
        // shares the same request code.
        context.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboardId), RC_CODE_LEADERBOARD);
    }

    @Override
    public void updateScore(Activity context, String leaderboardId, long score) {
        // The score is submitted without waiting, and no result is reported.
        Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardId, score);
    }

    @Override
    public void achievementsOpen(Activity context) {
        // The result returns under RC_CODE_ACHIEVEMENT, which onActivityResult handles together
        // with the leaderboard code.
        context.startActivityForResult(Games.Achievements
                .getAchievementsIntent(mGoogleApiClient), RC_CODE_ACHIEVEMENT);
    }

    @Override
    public void achievementsUnlock(Activity context, String achievementId, int step) {
        YLog.d("Yodo1AccountHelper, Google, Achievements_UnLock:" + achievementId + ", step = " + step);
        // A positive step increments by that many steps, zero does nothing; any negative value
        // unlocks outright. Example: step 3 adds three steps, step -1 unlocks.
        if (step > 0) {
            // Neither increment nor unlock is awaited, so the caller never learns the outcome.
            Games.Achievements.increment(mGoogleApiClient, achievementId, step);
        } else if (step < 0) {
            Games.Achievements.unlock(mGoogleApiClient, achievementId);

        }
    }

    @Override
    public void getAchievementSteps(Activity context, final AccountPluginCallback callback) {

        // When not connected, the code answers at once with status 0 and error 2 and loads
        // nothing.
        if (!isLoggin(context)) {
            if (null != callback) {
                callback.onResult(0, 2, "");
            }
        } else {
            // false lets the load use cached data instead of forcing a server fetch.
            Games.Achievements.load(mGoogleApiClient, false).setResultCallback(

                    new ResultCallback<Achievements.LoadAchievementsResult>() {

                        @Override
                        public void onResult(
                                Achievements.LoadAchievementsResult result) {
                            AchievementBuffer buffer = result.getAchievements();
                            Iterator<Achievement> iter = buffer.iterator();
                            try {
                                JSONObject data = new JSONObject();
                                while (iter.hasNext()) {
                                    Achievement item = iter.next();
                                    // Only incremental achievements are included, keyed by id with
                                    // the current step count as a string, e.g. {"ach_a":"3"}. With
                                    // no incremental ones, the callback receives {}.
                                    if (item.getType() == Achievement.TYPE_INCREMENTAL) {
                                        data.put(item.getAchievementId(), String.valueOf(item.getCurrentSteps()));
                                    }

                                }
                                // The callback runs only if nothing throws; on an exception
                                // nothing is reported, and the finally block releases the buffer
                                // either way.
                                if (null != callback) {
                                    callback.onResult(1, 0, data.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                buffer.release();
                            }
                        }
                    });

        }

    }

    @Override
    public void loadToCloud(final Context context, final String id, final AccountPluginCallback callback) {
        // await blocks, so the snapshot work runs in doInBackground, and the callback is invoked
        // from that background thread rather than the main thread.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {

                // true creates the snapshot named id if it does not exist yet.
                com.google.android.gms.games.snapshot.Snapshots.OpenSnapshotResult result = Games.Snapshots.open(
                        mGoogleApiClient, id, true).await();

                YLog.d("Yodo1AccountHelper, Google, CloudLoad:isSuccess?:" + result.getStatus().isSuccess());
                int code = 0;
                String value = "";
                if (result.getStatus().isSuccess()) {

                    com.google.android.gms.games.snapshot.Snapshot snapshot = result
                            .getSnapshot();

                    try {
                        // Bytes are decoded with the platform default charset, matching
                        // saveToCloud's getBytes. A read error leaves code 0 and an empty value.
                        byte[] data = snapshot.getSnapshotContents().readFully();
                        code = 1;
                        value = new String(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Closed without committing, because loading changes nothing.
                    Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);

                } else {
                    YLog.d("Yodo1AccountHelper, Google, CloudLoad:isSuccessError" + result.getStatus().getStatusCode());
                    // On a snapshot conflict, the snapshot returned by open is passed as the
                    // resolution and its contents are then read. Any other failure leaves code 0.
                    if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
                        com.google.android.gms.games.snapshot.Snapshots.OpenSnapshotResult conflict_result = Games.Snapshots.resolveConflict(
                                mGoogleApiClient, result.getConflictId(),
                                result.getSnapshot()).await();

                        if (conflict_result.getStatus().isSuccess()) {
                            com.google.android.gms.games.snapshot.Snapshot snapshot = conflict_result.getSnapshot();

                            try {
                                byte[] data = snapshot.getSnapshotContents().readFully();
                                code = 1;
                                value = new String(data);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
                        }
                    }
                }

                if (null != callback) {
                    // The error argument is always 0 here; a failure shows only as status 0 with
                    // an empty value.
                    callback.onResult(code, 0, value);
                }
                // The status code goes to onPostExecute, which does nothing with it.
                return result.getStatus().getStatusCode();
            }

            @Override
            protected void onPostExecute(Integer result) {

            }
        }.execute();
    }

    @Override
    public void saveToCloud(final Context context, final String id, final String val) {

        // Runs off the main thread for the blocking await. There is no callback, so the outcome
        // appears only in the log.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {

                com.google.android.gms.games.snapshot.Snapshots.OpenSnapshotResult result = Games.Snapshots.open(
                        mGoogleApiClient, id, true).await();

                YLog.d("Yodo1AccountHelper, Google, CloudSave:isSuccess?:" + result.getStatus().isSuccess());

                if (result.getStatus().isSuccess()) {

                    com.google.android.gms.games.snapshot.Snapshot snapshot = result
                            .getSnapshot();

                    try {

                        // Encoded with the platform default charset, which loadToCloud's new
                        // String(data) mirrors.
                        byte[] cloudData = val.getBytes();

                        // writeBytes replaces the whole contents with this string, and the empty
                        // metadata change leaves the other snapshot metadata as it was.
                        snapshot.getSnapshotContents().writeBytes(cloudData);

                        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                                .build();

                        // commitAndClose is not awaited, so the commit can finish after
                        // doInBackground returns.
                        Games.Snapshots.commitAndClose(mGoogleApiClient,
                                snapshot, metadataChange);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    YLog.w("Yodo1AccountHelper, Google, CloudSave:isSuccessError: " + result.getStatus().getStatusCode());
                }

                return result.getStatus().getStatusCode();
            }

            @Override
            protected void onPostExecute(Integer result) {

            }
        }.execute();
    }

    @Override
    public void showVideo(final Activity activity) {
        // Needs a non-null activity and a connected client; otherwise the method returns without
        // doing anything.
        if(null != activity && null != mGoogleApiClient && mGoogleApiClient.isConnected()){
            PendingResult<Videos.CaptureStateResult> callResult = Games.Videos
                    .getCaptureState(mGoogleApiClient);

            callResult.setResultCallback(
                    new ResultCallback<Videos.CaptureStateResult>() {

                        @Override
                        public void onResult(Videos.CaptureStateResult arg0) {
                            // The overlay is launched only when it is not already visible, and its
                            // result returns under RESULT_SHOW_VIDEO.
                            if (!arg0.getCaptureState().isOverlayVisible()) {
                                YLog.w(
                                        "AccountGooglePlay  showVideo 正在录屏");
                                Intent intent = Games.Videos
                                        .getCaptureOverlayIntent(mGoogleApiClient);
                                activity
                                        .startActivityForResult(intent,
                                                RESULT_SHOW_VIDEO);
                            }

                        }

                    });
            // Each call registers a new overlay state listener, and state changes are only logged.
            Games.Videos
                    .registerCaptureOverlayStateChangedListener(
                            mGoogleApiClient,
                            new Videos.CaptureOverlayStateListener() {

                                @Override
                                public void onCaptureOverlayStateChanged(
                                        int state) {
                                    YLog.w("AccountGooglePlay  showVideo 状态" + state);

                                }
                            });
        }

    }

    @Override
    public boolean isOverlayVisible(final Activity activity) {
        if(null != activity && null != mGoogleApiClient && !mGoogleApiClient.isConnected()){

        }

        return false;
    }

    @Override
    public boolean isCaptureSupported(Activity activity) {
        // Asks the library only when the activity is present and the client is connected; in every
        // other case it returns false.
        return activity != null && mGoogleApiClient != null && mGoogleApiClient.isConnected() ? Games.Videos.isCaptureSupported(mGoogleApiClient) : false;
    }
}
