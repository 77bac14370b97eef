/*
 * Each test starts logged out, initialises the SDK with "game-app-key" and region "US", and sets
 * the account listener. guest logs this device in through the ops user center and returns its yid,
 * which the tests compare against after a login, an account change and a conversion. Transfer
 * keeps the guest's yid for the account. Replace gives the account a different yid and lets the
 * device log in to that account. Transfer fails when the device has no guest.
 */
package com.drateno.android.sdk.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.sdk.PurchaseTestBase;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Java game's older account API (the start's lines): Drateno accounts on the ops user center
 * and the device's guest giving way to them.
 */
@RunWith(RobolectricTestRunner.class)
public class Yodo1UserCenterLocalTest extends PurchaseTestBase {
    private static final String LOCAL = "com.drateno.android.sdk.local.Yodo1UserCenterLocal.";
    private static final String RESULT = "listener Yodo1ResultCallback.onResult";

    @Before
    public void javaGame() {
        // Clears a login left over from an earlier test.
        Yodo1UserCenter.getUser().setIsLogin(false);
        host.line("com.drateno.android.sdk.local.Yodo1GameLocal.initSDK [\"game-app-key\",\"US\"]");
        host.line("com.drateno.android.sdk.open.Yodo1UserCenter.setListener []");
    }

    /** This device's guest logs in; returns its player (yid). */
    private String guest() {
        host.line("com.drateno.android.sdk.open.Yodo1GameUtils.getDeviceId []");
        // ${it} carries the device id returned by the line before.
        host.line("com.drateno.android.ops.usercenter.Yodo1OpsUserCenter.userCenterDeviceLogin [\"${it}\",\"game-app-key\",\"US\",\"GooglePlay\"]");
        host.line("wait 300");
        // The yid in the user data after the device login is the guest's player.
        return Yodo1OpsUserCenter.getInstance().getUserData().getYid();
    }

    @Test
    public void dratenoAccountLogsInAndTakesOverTheGuestsPlayer() {
        String guest = guest();
        host.line(LOCAL + "loginDrateno [\"d-7\",\"t-7\"]");
        host.line("wait 300");
        assertEquals("[Drateno, Success, 0]", last("listener Yodo1AccountListener.onLogin"));
        assertTrue(Yodo1UserCenter.isLogin());
        // The login request carries the channel, app key and region given to initSDK.
        assertTrue(output.toString().contains("\"channel_code\":\"Drateno\",\"game_appkey\":\"game-app-key\",\"region_code\":\"US\""));

        host.line(LOCAL + "guestUserConvertTransfer [\"d-7\"]");
        host.line("wait 300");
        assertTrue(last(RESULT), last(RESULT).startsWith("[Success, "));
        // After transfer the account is on the guest's yid.
        assertEquals(guest, Yodo1OpsUserCenter.getInstance().getUserData().getYid());
    }

    @Test
    public void changedAccountTakesTheDeviceAndKeepsItsOwnPlayer() {
        String guest = guest();
        host.line(LOCAL + "changeAccountDrateno [\"d-8\",\"t-8\"]");
        host.line("wait 300");
        assertEquals("[Drateno, Success, 0]", last("listener Yodo1AccountListener.onSwitchAccount"));
        String account = Yodo1OpsUserCenter.getInstance().getUserData().getUid();

        host.line(LOCAL + "guestUserConvertReplace [\"d-8\"]");
        host.line("wait 300");
        assertTrue(last(RESULT), last(RESULT).startsWith("[Success, "));
        // Replace gives the account a yid other than the guest's.
        assertFalse(guest.equals(Yodo1OpsUserCenter.getInstance().getUserData().getYid()));
        // Logging the device in again now lands on the account, which is checked by uid.
        guest();
        assertEquals("the device logs in to the account", account, Yodo1OpsUserCenter.getInstance().getUserData().getUid());
    }

    @Test
    public void conversionFailsWhereTheDeviceHasNoGuest() {
        // There is no guest login first, so there is no guest to convert.
        host.line(LOCAL + "loginDrateno [\"d-9\",\"t-9\"]");
        host.line("wait 300");
        host.line(LOCAL + "guestUserConvertTransfer [\"d-9\"]");
        host.line("wait 300");
        assertTrue(last(RESULT), last(RESULT).startsWith("[Failed, "));
    }

    @Test
    public void channelLoginAndCloudSaveTakeTheGamesActivity() {
        host.line("com.drateno.android.sdk.open.Yodo1UserCenter.login [\"Google\",\"\"]");
        // Checked right after login, with no wait.
        assertTrue(Yodo1UserCenterLocal.isLoginByChannel(host.activity()));
        Yodo1UserCenterLocal.saveToCloud(host.activity(), "slot2", "{\"level\":6}");
        // A one-element array lets the lambda write the result; loadToCloud must call back before
        // it returns for the check to pass.
        String[] loaded = new String[1];
        Yodo1UserCenterLocal.loadToCloud(host.activity(), "slot2", (Yodo1ResultCallback) (code, data) -> loaded[0] = code + " " + data);
        assertEquals("Success {\"level\":6}", loaded[0]);
    }
}
