/*
 * Connects the SDK's account adapter to Google Play Games v2 for login, leaderboards, achievements
 * and snapshot cloud saves. Login first runs a silent authentication check, falls back to
 * interactive sign-in, then fetches the current player and stores its id in SdkConfigGoogle.userid
 * before reporting through the callback that login saved. Each leaderboard, achievement and
 * cloud-save method first calls isLoggin. That needs both the user center login and the
 * playGamesAuthenticated flag, which only signInOnResult sets and logout clears. Play Games calls
 * return Tasks, so most methods return before the work ends and report later through listeners or
 * callbacks.
 */
package com.drateno.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.drateno.sdk.kit.YLog;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.plugin.account.AccountPluginCallback;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.basic.SdkConfigGoogle;

import org.json.JSONObject;

import java.math.BigInteger;
import java.util.Random;

public class AccountAdapterGooglePlay extends AccountAdapterBase {

    /**
     * Request codes handed to startActivityForResult for the leaderboard and achievement screens.
     * onActivityResult has no branch for these two, so their results are only logged there.
     */
    private static final int RC_CODE_LEADERBOARD = 2001;
    private static final int RC_CODE_ACHIEVEMENT = 2002;
    /**
     * Request codes that onActivityResult matches, each only together with RESULT_OK.
     */
    private static final int RESULT_SHOW_VIDEO = 1001;
    private static final int RC_CODE_COULD = 2005;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 2004;

    /**
     * Set by each login call and read by InvokeLoginCallback and InvokeFailedCallback when a
     * listener fires. A later login replaces it, so results of an earlier sign-in still in flight
     * go to the newest callback.
     */
    private ChannelSDKLoginCallback loginCallback;

    /**
     * The "GooglePlay" account plugin, which logs the player out (Play Games v2 has no sign-out).
     * It is looked up once, here: the program loads the plugins before it makes the adapters.
     */
    private Yodo1AccountPluginBase plugin;

    /**
     * Starts false, so isLoggin stays false until a full sign-in, including the player fetch,
     * finishes in this adapter instance.
     */
    private boolean playGamesAuthenticated;

    public AccountAdapterGooglePlay() {
        plugin = AccountPluginFactory.getInstance().getPlugin("GooglePlay");
    }

    @Override
    public boolean hasSupport() {
        // Always reports support. Play services availability is checked only inside login, and
        // there it is just logged.
        return true;
    }

    @Override
    public boolean login(final Activity activity, boolean isChange, String loginType, ChannelSDKLoginCallback callback) {

        // Stored first so that both the immediate success path and the asynchronous sign-in
        // listeners report to this callback.
        loginCallback = callback;
        YLog.d("ChannelAdapterGooglePlay", "login isChange:" + isChange);

        // Bring up an error dialog to alert the user that Play
        // services is not available.
        if (!checkPlayServices(activity)) {
            YLog.d("ChannelAdapterGooglePlay", "The Google service needs to be updated");
        }

        // A failed availability check only logs, after perhaps showing the resolution dialog, and
        // login goes on. If already logged in, the stored SdkConfigGoogle.userid is reported at
        // once without contacting Play Games. Otherwise authentication runs asynchronously.
        if (isLoggin(activity)) {
            InvokeLoginCallback();
        } else {
            authenticate(activity);
        }

        // Returns true on both paths. The real outcome arrives later through onLogin or onFailed.
        return true;
    }

    @Override
    public void logout(Activity activity, final ChannelSDKCallback callback) {
        // Cleared first and unconditionally, so isLoggin reports false even if the plugin's logout
        // then fails.
        playGamesAuthenticated = false;
        plugin.logout(activity, new AccountPluginCallback() {
            public void onResult(int resultCode, int flag, String result) {

                // The plugin's result code, flag and text are passed through unchanged. A null
                // callback just drops them.
                if (callback != null) {
                    callback.onResult(resultCode, flag, result);
                }
            }
        });
    }

    /**
     * The silent check falls back to interactive signIn when it says "not authenticated", and when
     * the task is cancelled or fails.
     */
    private void authenticate(Activity activity) {

        YLog.d("ChannelAdapterGooglePlay", "Starting Auth using the method isAuthenticated()");

        // Attempt to perform a *silent* Authentication
        PlayGames.getGamesSignInClient(activity).isAuthenticated()
                // Set up a listener to capture the Authentication result
                .addOnSuccessListener(new OnSuccessListener<AuthenticationResult>() {
                    @Override
                    public void onSuccess(AuthenticationResult authenticationResult) {
                        // A null result counts as not authenticated and leads to interactive
                        // sign-in.
                        boolean isAuthenticated = (authenticationResult != null) && authenticationResult.isAuthenticated();
                        if (isAuthenticated) {
                            // Already authenticated, so the interactive flow is skipped and the
                            // player is fetched directly.
                            signInOnResult(activity, true);
                        } else {
                            signIn(activity);
                        }
                    }
                })
                // Set up a listener to notify the user if the task was cancelled
                .addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {
                        YLog.d("ChannelAdapterGooglePlay", "Authentication canceled");
                        signIn(activity);
                    }
                })
                // Set up a listener to notify the user if the task failed
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        YLog.d("ChannelAdapterGooglePlay", "Authentication failed - " + e.toString());
                        signIn(activity);
                    }
                });

    }

    private void signIn(final Activity activity) {
        YLog.d("ChannelAdapterGooglePlay", "Starting Auth using the method signIn()");
        PlayGames.getGamesSignInClient(activity).signIn()
                // Set up a listener to capture the Authentication result
                .addOnSuccessListener(new OnSuccessListener<AuthenticationResult>() {
                    @Override
                    public void onSuccess(AuthenticationResult authenticationResult) {
                        boolean mIsAuthenticated = (authenticationResult != null) && authenticationResult.isAuthenticated();
                        // A false result is passed on as well, so signInOnResult reports "Not
                        // authenticated" instead of fetching the player.
                        signInOnResult(activity, mIsAuthenticated);
                    }
                }).addOnCanceledListener(new OnCanceledListener() {

            @Override
            public void onCanceled() {
                YLog.d("ChannelAdapterGooglePlay", "SignIn Canceled");
                // Cancellation reports code 1, while failures use code 0, so the login callback
                // can tell them apart.
                InvokeFailedCallback(1, 0, "SignIn Canceled");
            }

        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(@NonNull Exception e) {
                YLog.d("ChannelAdapterGooglePlay", "SignIn Failed, " + e.getMessage());
                InvokeFailedCallback(0, 0, "SignIn Failed");
            }
        });
    }

    private void signInOnResult(final Activity activity, boolean isAuthenticated) {
        if (isAuthenticated) {
            // Authentication alone does not count as a login. The flag is set only once the player
            // id is known, so a failed fetch leaves isLoggin false.
            PlayGames.getPlayersClient(activity)
                    .getCurrentPlayer()
                    .addOnCompleteListener(new OnCompleteListener<Player>() {
                        @Override
                        public void onComplete(@NonNull Task<Player> task) {
                            if (task.isSuccessful()) {
                                String playerId = task.getResult().getPlayerId();
                                YLog.d("ChannelAdapterGooglePlay", "Player id: " + playerId);

                                // Stored globally. InvokeLoginCallback reads it back and passes it
                                // as both ids.
                                SdkConfigGoogle.userid = playerId;
                                // Set before the callback, so code run inside onLogin already sees
                                // this half of isLoggin as true.
                                playGamesAuthenticated = true;

                                InvokeLoginCallback();
                            } else {
                                // Used when the exception is null or has an empty message.
                                String errorMessage = "Get PlayerId Failed";
                                Exception exception = task.getException();
                                if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                                    errorMessage = exception.getMessage();
                                }

                                YLog.d("ChannelAdapterGooglePlay", "Get player failure, reason: " + errorMessage);
                                InvokeFailedCallback(0, 0, errorMessage);
                            }
                        }
                    });
        } else {
            YLog.d("ChannelAdapterGooglePlay", "Not authenticated");
            InvokeFailedCallback(0, 0, "Not authenticated");
        }
    }

    /**
     * This returns the state recorded when signInOnResult obtained the current player (logout
     * clears it), so it answers at once without waiting on a Play Games task.
     */
    private boolean isAuthenticated(Activity activity) {
        return playGamesAuthenticated;
    }

    @Override
    public boolean isCaptureSupported(Activity activity) {
        // Screen capture is reported as unsupported, and screenRecording has no body.
        return false;
    }

    @Override
    public void screenRecording(Activity activity) {

    }

    @Override
    public boolean openLeaderboards(final Activity activity) {

        YLog.d("ChannelAdapterGooglePlay", "openLeaderboards...");
        // Returns false without opening anything when not logged in. Otherwise it returns true as
        // soon as the intent is requested, even if the screen later fails to open.
        if (!isLoggin(activity)) {
            YLog.d("ChannelAdapterGooglePlay", "Not logged in, need to log in first");
            return false;
        }

        PlayGames.getLeaderboardsClient(activity).getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                try {
                    // An exception from starting the activity is logged and swallowed, so it does
                    // not propagate out of the Task listener.
                    activity.startActivityForResult(intent, RC_CODE_LEADERBOARD);
                } catch (Exception ex) {
                    YLog.d("ChannelAdapterGooglePlay", ex);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(@NonNull Exception e) {
                YLog.d("ChannelAdapterGooglePlay", "openLeaderboards failed... " + e.getMessage());
            }
        });

        return true;
    }

    @Override
    public boolean openAssignLeaderboards(final Activity activity, String leaderboardID) {

        YLog.d("ChannelAdapterGooglePlay", "openAssignLeaderboards: " + leaderboardID);
        if (!isLoggin(activity)) {
            YLog.d("ChannelAdapterGooglePlay", "Not logged in, need to log in first");
            return false;
        }

        // Same flow as openLeaderboards, but for one board. The id goes to Play Games as given.
        PlayGames.getLeaderboardsClient(activity).getLeaderboardIntent(leaderboardID).addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                try {
                    activity.startActivityForResult(intent, RC_CODE_LEADERBOARD);
                } catch (Exception ex) {
                    YLog.d("ChannelAdapterGooglePlay", ex);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                YLog.d("ChannelAdapterGooglePlay", "openAssignLeaderboards failed... " + e.getMessage());
            }
        });

        return true;
    }

    @Override
    public boolean updateScore(Activity activity, String LeaderboardID, long score) {

        YLog.d("ChannelAdapterGooglePlay", "updateScore... id: " + LeaderboardID + ", score: " + score);
        if (!isLoggin(activity)) {
            YLog.d("ChannelAdapterGooglePlay", "Not logged in, need to log in first");
            return false;
        }

        // submitScore returns no Task, so true means only that the score was handed over, not that
        // it was accepted.
        PlayGames.getLeaderboardsClient(activity).submitScore(LeaderboardID, score);

        return true;
    }

    @Override
    public boolean achievementsUnlock(Activity activity, String AchievementID, int step) {
        YLog.d("ChannelAdapterGooglePlay", "achievementsUnlock... achievement: " + AchievementID + ", step: " + step);

        if (!isLoggin(activity)) {
            YLog.d("ChannelAdapterGooglePlay", "Not logged in, need to log in first");
            return false;
        }

        // A positive step increments by that many steps, zero does nothing; a negative step
        // unlocks the achievement outright.
        if (step > 0) {
            PlayGames.getAchievementsClient(activity).increment(AchievementID, step);
        } else if (step < 0) {
            PlayGames.getAchievementsClient(activity).unlock(AchievementID);
        }

        // Also returns true for step 0, even though nothing was sent.
        return true;
    }

    @Override
    public boolean achievementsOpen(final Activity activity) {

        if (!isLoggin(activity)) {
            YLog.d("ChannelAdapterGooglePlay", "Not logged in, need to log in first");
            return false;
        }
        YLog.d("ChannelAdapterGooglePlay", "achievementsOpen...");


        PlayGames.getAchievementsClient(activity).getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                activity.startActivityForResult(intent, RC_CODE_ACHIEVEMENT);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                YLog.d("ChannelAdapterGooglePlay", "Google,  achievementsOpen  failed ： " + e.getMessage());
            }
        });
        return true;
    }

    @Override
    public boolean getAchievementSteps(Activity activity, final ChannelSDKPayCallback callback) {
        if (!isLoggin(activity)) {
            YLog.d("ChannelAdapterGooglePlay", "Not logged in, need to log in first");
            // Unlike the other guards, this one also answers the callback, with code 0 and "no
            // login", before returning false.
            callback.onResult(0, 0, "no login");
            return false;
        }

        // load(false) lets Play Games answer from cached data instead of forcing a fresh fetch
        // from the server.
        PlayGames.getAchievementsClient(activity).load(false).addOnSuccessListener(new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
            @Override
            public void onSuccess(AnnotatedData<AchievementBuffer> achievementBufferAnnotatedData) {
                // Success is reported as code 1 with each incremental achievement's steps, e.g.
                // {"ach_id":"5"}.
                JSONObject steps = new JSONObject();
                AchievementBuffer buffer = achievementBufferAnnotatedData.get();
                try {
                    for (Achievement item : buffer) {
                        // Standard (non-incremental) achievements have no step count and are left
                        // out of the result.
                        if (item.getType() == Achievement.TYPE_INCREMENTAL) {
                            steps.put(item.getAchievementId(), String.valueOf(item.getCurrentSteps()));
                        }
                    }
                } catch (Exception e) {
                    YLog.d("ChannelAdapterGooglePlay", e);
                } finally {
                    // The buffer must be released after use. Doing it in finally covers the case
                    // where a put throws midway.
                    if (buffer != null) {
                        buffer.release();
                    }
                }
                // Called after the try block, so an exception mid-loop still reports success with
                // whatever steps were collected, possibly just {}.
                callback.onResult(1, 0, steps.toString());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                YLog.d("ChannelAdapterGooglePlay", "Google getAchievementSteps Failed : " + e.getMessage());
                // Failure reports code 0 with the exception message as the text.
                callback.onResult(0, 0, e.getMessage());
            }
        });
        return true;
    }

    @Override
    public boolean saveToCloud(Context context, String key, final String value) {
        YLog.d("ChannelAdapterGooglePlay", "saveToCloud...");

        // isLoggin casts context to Activity, so a non-Activity Context throws here, before any
        // snapshot work.
        if (!isLoggin(context)) {
            YLog.d("ChannelAdapterGooglePlay", "Not logged in, need to log in first");
            return false;
        }

        final SnapshotsClient snapshotsClient =
                PlayGames.getSnapshotsClient((Activity) context);


        // Open the saved game or create it if it doesn't exist
        Task<SnapshotsClient.DataOrConflict<Snapshot>> task =
                snapshotsClient.open(key, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED);

        // createIfNotFound is true, so an unknown key gets a new snapshot, and the policy keeps
        // the most recently modified copy on conflict. The failure listener only logs.
        // continueWith still runs, and getResult in then rethrows the open failure, which fails
        // the continuation task.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Error while opening snapshot
                YLog.d("ChannelAdapterGooglePlay", "Error while opening Snapshot... " + e.getMessage());
            }
        }).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
            @Override
            public byte[] then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {

                Snapshot snapshot = task.getResult().getData();
                // getBytes uses the platform default charset, UTF-8 on Android. loadToCloud
                // decodes with new String the same way, so the text round-trips.
                byte[] mSaveGameData = value.getBytes();

                // Opened snapshot
                snapshot.getSnapshotContents().writeBytes(mSaveGameData);

                // Create the change operation
                SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                        .build();

                // Commit the operation

                PlayGames.getSnapshotsClient((Activity) context).commitAndClose(snapshot, metadataChange).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                    @Override
                    public void onComplete(@NonNull Task<SnapshotMetadata> metadataTask) {
                        // The commit outcome is not inspected. Success and failure both reach this
                        // log line.
                        YLog.d("ChannelAdapterGooglePlay", "CommitAndClose complete, closing");

                    }
                });
                // The continuation returns null, so the success listener receives null. It fires
                // without waiting for commitAndClose, so "Snapshot onSuccess" does not mean the
                // data was committed.
                return null;
            }
        }).addOnSuccessListener(new OnSuccessListener<byte[]>() { // When the task completes successfully, this
            // method will be invoked.
            @Override
            public void onSuccess(byte[] bytes) {
                YLog.d("ChannelAdapterGooglePlay", "Snapshot onSuccess");
            }
        }).addOnCompleteListener(new OnCompleteListener<byte[]>() { // When the task is finished, this method
            // will be invoked.
            @Override
            public void onComplete(@NonNull Task<byte[]> task) {
                YLog.d("ChannelAdapterGooglePlay", "Snapshot onComplete");

            }
        });

        // Returns false here as well as when not logged in, so the return value does not tell the
        // two apart.
        return false;
    }

    @Override
    public boolean loadToCloud(Context context, String key, final ChannelSDKPayCallback callback) {

        if (!isLoggin(context)) {
            YLog.d("ChannelAdapterGooglePlay", "Not logged in, need to log in first");
            // Code 0 with empty text, the same shape used for the open and read failures below.
            callback.onResult(0, 0, "");
            return false;
        }

        final SnapshotsClient snapshotsClient =
                PlayGames.getSnapshotsClient((Activity) context);


        // Open the saved game or create it if it doesn't exist
        Task<SnapshotsClient.DataOrConflict<Snapshot>> task =
                snapshotsClient.open(key, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED);

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Error while opening snapshot
                YLog.d("ChannelAdapterGooglePlay", "Error while opening Snapshot... " + e.getMessage());
                // The open failure answers the callback here. then still runs afterwards, and its
                // getResult rethrows before the try, so no second callback is made.
                callback.onResult(0, 0, "");
            }
        }).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
            @Override
            public byte[] then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
                Snapshot snapshot = task.getResult().getData();

                try {
                    // On success the callback gets code 1 and the bytes decoded with the default
                    // charset, matching the encoding in saveToCloud.
                    byte[] loadedData = snapshot.getSnapshotContents().readFully();
                    String data = new String(loadedData);
                    callback.onResult(1, 0, data);

                } catch (Exception e) {
                    YLog.d("ChannelAdapterGooglePlay", "Error while reading Snapshot.");
                    callback.onResult(0, 0, "");
                } finally {
                    // Closes the snapshot without committing. Being in finally, it also runs after
                    // a read error.
                    snapshotsClient.discardAndClose(snapshot);
                }

                return null;
            }
        }).addOnCompleteListener(new OnCompleteListener<byte[]>() { // When the task is finished, this method
            // will be invoked.
            @Override
            public void onComplete(@NonNull Task<byte[]> task) {
            }
        });

        // Returns true once the open is requested. The data arrives only through the callback.
        return true;

    }

    @Override
    public boolean isLoggin(Context context) {
        // Both the Drateno user center and Play Games must report a login. The cast requires an
        // Activity, so any other Context throws ClassCastException.
        return Yodo1UserCenter.isLogin() && isAuthenticated((Activity) context);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YLog.d("ChannelAdapterGooglePlay", "onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode);
        try {
            // Every branch requires RESULT_OK. Cancelled or failed results get only the log line
            // above. Any exception, such as null data under RC_CODE_COULD, is caught and logged
            // below.
            if (resultCode == Activity.RESULT_OK && requestCode == RC_CODE_COULD) {
                if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")) {
                    // Load a snapshot.
                    SnapshotMetadata snapshotMetadata = data.getParcelableExtra("com.google.android.gms.games.SNAPSHOT_METADATA");
                    String mCurrentSaveName = snapshotMetadata.getUniqueName();

                } else if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_NEW")) {
                    // Generate a unique string for a new snapshot
                    String unique = new BigInteger(281, new Random()).toString(13);
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_SHOW_VIDEO) {
                // A null data is logged. A missing extras bundle would throw at getString and land
                // in the outer catch.
                if (data != null) {
                    YLog.d("ChannelAdapterGooglePlay", "Screen recording: " + data.toString());
                    // Response to screen recording
                    Bundle mBundle = data.getExtras();
                    String out = mBundle.getString("result");
                    if (!TextUtils.isEmpty(out)) {
                        // Screen recording path
                        YLog.d("ChannelAdapterGooglePlay", "Screen recording, result: " + out);
                    }
                } else {
                    YLog.d("ChannelAdapterGooglePlay", "Screen recording, data is null");
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == PLAY_SERVICES_RESOLUTION_REQUEST) {
                YLog.d("ChannelAdapterGooglePlay", "PLAY_SERVICES_RESOLUTION_REQUEST");
            }
        } catch (Exception e) {
            YLog.d("ChannelAdapterGooglePlay", "onActivityResult " + e.getMessage());
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        // The dialog is shown only for errors the user can resolve. Any code other than SUCCESS
        // returns false either way.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                // The dialog's outcome comes back through onActivityResult under
                // PLAY_SERVICES_RESOLUTION_REQUEST.
                apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }

        return true;
    }

    private void InvokeLoginCallback() {
        if (loginCallback != null) {
            // Passes the player id as both id arguments and null as the third. On login's early
            // path, where the player was not fetched again, this is the id stored by an earlier
            // sign-in.
            loginCallback.onLogin(SdkConfigGoogle.userid, SdkConfigGoogle.userid, null);
        }
    }

    private void InvokeFailedCallback(int code, int status, String msg) {
        if (loginCallback != null) {
            // Codes in use are 1 for a cancelled sign-in and 0 for every other failure. status is
            // always 0.
            loginCallback.onFailed(code, status, msg);
        }
    }
}
