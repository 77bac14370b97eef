/*
 * Tests Yodo1UserCenter's login, logout, leaderboards, achievements, cloud saves, capture and
 * analytics over Google Play Games. The Play Games clients keep scores, steps, unlocked
 * achievements and saves in static state, which each test clears first. Failure cases flip
 * GoogleApiAvailability.deviceStatus or GamesSignInClient.refused, and playServicesBack puts both
 * back after every test so later tests sign in normally. Results are read from the account
 * listener's lines and from Yodo1ResultCallback's onResult line.
 */
package com.drateno.android.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.drateno.android.sdk.PurchaseTestBase;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.channel.Yodo1AccountPluginGooglePlay;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.SnapshotsClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The player's account through Google Play Games, as the Java game calls it (the start's lines).
 */
@RunWith(RobolectricTestRunner.class)
public class Yodo1UserCenterTest extends PurchaseTestBase {
    private static final String UC = "com.drateno.android.sdk.open.Yodo1UserCenter.";
    private static final String LOGIN = UC + "login [\"Google\",\"\"]";
    private static final String RESULT = "listener Yodo1ResultCallback.onResult";

    @Before
    public void loggedOut() {
        // Starts logged out, so every test does its own login.
        Yodo1UserCenter.getUser().setIsLogin(false);
        // The clients hold this state statically, so it outlives each test unless cleared.
        LeaderboardsClient.scores.clear();
        AchievementsClient.steps.clear();
        AchievementsClient.unlocked.clear();
        SnapshotsClient.saved.clear();
        host.line(UC + "setListener []");
    }

    @After
    public void playServicesBack() {
        GoogleApiAvailability.deviceStatus = ConnectionResult.SUCCESS;
        GamesSignInClient.refused = false;
    }

    @Test
    public void loginLogoutAndLoginAgain() {
        host.line(LOGIN);
        assertEquals("[Google, Success, 0]", last("listener Yodo1AccountListener.onLogin"));
        assertTrue(Yodo1UserCenter.isLogin());

        host.line(UC + "logout []");
        assertEquals("[Success, 0]", last("listener Yodo1AccountListener.onLogout"));
        assertFalse(Yodo1UserCenter.isLogin());
        // signedIn asks a new client, so the sign-out has to show in state shared by all clients.
        assertFalse("the plug-in signs the player out of Play Games", signedIn());

        host.line(LOGIN);
        assertEquals("[Google, Success, 0]", last("listener Yodo1AccountListener.onLogin"));
        assertTrue(signedIn());
    }

    @Test
    public void accountPluginLoadsFromTheSettingAndHearsTheGame() {
        assertTrue(AccountPluginFactory.getInstance().getPlugin("GooglePlay") instanceof Yodo1AccountPluginGooglePlay);
        // The activity's last permission request includes READ_PHONE_STATE.
        assertTrue(Arrays.asList(shadowOf(host.activity()).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void leaderboardsOpenAndHoldTheScore() {
        host.line(LOGIN);
        host.line(UC + "openLeaderboards []");
        // Opening all leaderboards starts the VIEW_LEADERBOARDS action with empty extras.
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS  {}", last("activity "));
        host.line("com.drateno.android.sdk.helper.Yodo1AccountHelper.openAssignLeaderboards [\"board\"]");
        // Opening one board passes its id as leaderboard_id.
        assertTrue(last("activity "), last("activity ").contains("VIEW_LEADERBOARD_SCORES  Bundle[{leaderboard_id=board}]"));
        host.line(UC + "updateScore [\"board\",1200]");
        // The score is stored as a Long.
        assertEquals(Long.valueOf(1200), LeaderboardsClient.scores.get("board"));
    }

    @Test
    public void achievementsOpenUnlockAndCountSteps() {
        host.line(LOGIN);
        host.line(UC + "achievementsOpen []");
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS  {}", last("activity "));
        host.line(UC + "achievementsUnlock [\"first_win\"]");
        // An unlock with a count adds steps, so 3 then 2 make 5, which is reported as the text
        // "5".
        host.line(UC + "achievementsUnlock [\"collector\",3]");
        host.line(UC + "achievementsUnlock [\"collector\",2]");
        // An unlock without a count unlocks the achievement outright.
        assertTrue(AchievementsClient.unlocked.contains("first_win"));

        host.line(UC + "getAchievementSteps []");
        assertEquals("[Success, {\"collector\":\"5\"}]", last(RESULT));
    }

    @Test
    public void cloudSaveThenLoadGivesTheData() {
        host.line(LOGIN);
        host.line(UC + "saveToCloud [\"slot1\",\"{\\\"level\\\":5}\"]");
        host.line(UC + "loadToCloud [\"slot1\"]");
        assertEquals("[Success, {\"level\":5}]", last(RESULT));
    }

    @Test
    public void loadBeforeSaveGivesNothingAndBeforeLoginFails() {
        host.line(UC + "loadToCloud [\"slot1\"]");
        // Before login, the load fails with empty data.
        assertEquals("[Failed, ]", last(RESULT));

        host.line(LOGIN);
        host.line(UC + "loadToCloud [\"never_saved\"]");
        // After login, a slot that was never saved loads with success and empty data.
        assertEquals("[Success, ]", last(RESULT));
        assertFalse("a load saves nothing", SnapshotsClient.saved.containsKey("never_saved"));
    }

    @Test
    public void screenRecordingIsNotOffered() {
        host.line(LOGIN);
        forget();
        host.line(UC + "isCaptureSupported [\"Google\"]");
        host.line(UC + "showRecordVideo [\"Google\"]");
        // isCaptureSupported returns false, and showRecordVideo starts no activity.
        assertEquals("false", last("return "));
        assertNull(last("activity "));
    }

    @Test
    public void submittedPlayerReachesAnalyticsWithTheLoginType() {
        host.line("com.drateno.android.sdk.entity.Yodo1User.new [\"player-1\"]");
        host.line("com.drateno.android.sdk.entity.Yodo1User.setLevel [5]");
        // Submitted before any login, the player goes with the type REGISTERED; after the Google
        // login the same player goes with Google.
        host.line(UC + "sumbitUser []");
        assertTrue(output.toString(), output.toString().contains("login player-1 (REGISTERED)"));

        host.line(LOGIN);
        host.line(UC + "sumbitUser []");
        assertTrue(output.toString(), output.toString().contains("login player-1 (Google)"));
    }

    @Test
    public void withoutPlayServicesLoginFailsAfterTheirDialog() {
        GoogleApiAvailability.deviceStatus = ConnectionResult.SERVICE_MISSING;
        host.line(LOGIN);
        // The missing-services dialog shows first, and then the login fails.
        assertEquals("Google Play services | Error 1", last("dialog "));
        assertEquals("[Google, Failed, 0]", last("listener Yodo1AccountListener.onLogin"));
        assertFalse(Yodo1UserCenter.isLogin());
    }

    @Test
    public void refusedSignInFailsAndTheGameServicesStayClosed() {
        GamesSignInClient.refused = true;
        host.line(LOGIN);
        assertEquals("[Google, Failed, 0]", last("listener Yodo1AccountListener.onLogin"));
        assertFalse(Yodo1UserCenter.isLogin());

        forget();
        host.line(UC + "openLeaderboards []");
        // With no login, openLeaderboards returns false and starts nothing.
        assertEquals("false", last("return "));
        assertNull(last("activity "));
    }

    private static boolean signedIn() {
        // Builds a new client and reads the authenticated flag from its finished task.
        return new GamesSignInClient().isAuthenticated().getResult().isAuthenticated();
    }
}
