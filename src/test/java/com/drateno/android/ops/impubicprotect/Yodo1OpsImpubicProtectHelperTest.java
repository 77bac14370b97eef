/*
 * Drives the anti-addiction helper with script lines against the local ops server and reads the
 * data object of each answer. One test registers and verifies a user to follow their real-name
 * state. Two tests feed played time or spent orders for a new player id and check what the server
 * says is left. One test shows a server error code turning into a Failed call. Player ids are Y
 * plus a uid, or a unique Y-prefixed string for a player the server has not seen.
 */
package com.drateno.android.ops.impubicprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.drateno.android.ops.OpsTestBase;
import com.drateno.android.ops.utils.Yodo1OpsCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Yodo1OpsImpubicProtectHelperTest extends OpsTestBase {
    private static final String HELPER = "com.drateno.android.ops.impubicprotect.Yodo1OpsImpubicProtectHelper.";
    /**
     * Opens the player id argument; tests append the id, its closing quote and any further
     * arguments.
     */
    private static final String GAME_VERSION = "\"game-app-key\",\"1.0\",\"GooglePlay\",\"";

    @Test
    public void realNameRulesStateAndTemplateComeFromTheServer() throws Exception {
        assertEquals(5400, data(call(HELPER + "verifyRealNameConfig [\"game-app-key\",\"1.0\",\"GooglePlay\"]")).getInt("minor_play_time"));

        // A new account gives a player whose real-name state starts at 0.
        String uid = data(call("com.drateno.android.ops.usercenter.Yodo1OpsUserCenter.userCenterGameUserRegister [\"" + unique("ann_") + "\",\"secret1\"," + GAME + "]")).getString("uid");
        JSONObject state = data(call(HELPER + "queryPlayerRealnameState [\"game-app-key\",\"Y" + uid + "\"]"));
        assertEquals(0, state.getInt("realname_state"));
        call("com.drateno.android.ops.usercenter.Yodo1OpsUserCenter.userCenterVerifiedUserInfo [\"Y" + uid + "\",\"1\",\"110101200001011234\",\"Ann\"]");
        state = data(call(HELPER + "queryPlayerRealnameState [\"game-app-key\",\"Y" + uid + "\"]"));
        assertEquals(1, state.getInt("realname_state"));

        JSONObject template = data(call(HELPER + "queryProtectTemplate [2," + GAME_VERSION + "Y" + uid + "\"]"));
        assertEquals(2, template.getInt("code"));
        assertEquals(50, template.getJSONArray("template_payment").getJSONObject(1).getInt("single"));
    }

    @Test
    public void playedTimeAddsUpAgainstTheDaysLimit() throws Exception {
        String yid = unique("Y");
        // 1800 played plus 3600 remaining gives the 5400 seconds that verifyRealNameConfig reports
        // as minor_play_time.
        JSONObject played = data(call(HELPER + "notifyPlayerRemainingTime [" + GAME_VERSION + yid + "\",15,1800,0]"));
        assertEquals(1800, played.getInt("played_time"));
        assertEquals(3600, played.getInt("remaining_time"));
        JSONObject remaining = data(call(HELPER + "queryPlayedRemainingResources [" + GAME_VERSION + yid + "\",15,600,0]"));
        // 600 more seconds on top of the 1800 leave 5400 − 2400 = 3000.
        assertEquals(3000, remaining.getInt("remaining_time"));
        assertEquals("a guest's hour", 0, data(call(HELPER + "queryPlayedRemainingResources [" + GAME_VERSION + yid + "\",15,1800,1]")).getInt("remaining_time"));
        assertEquals("adults play on", -1, data(call(HELPER + "queryPlayedRemainingResources [" + GAME_VERSION + yid + "\",30,600,0]")).getInt("remaining_time"));
    }

    @Test
    public void spentOrdersLowerTheMonthsRemainingMoney() throws Exception {
        String yid = unique("Y");
        String[] got = new String[1];
        // The answer arrives off the calling thread, so waitFor polls until the code and response
        // are stored; the substring below relies on the code being Success.
        Yodo1OpsCallback callback = (code, response) -> got[0] = code + " " + response;
        Yodo1OpsImpubicProtectHelper.getInstance().notifyPlayerRemainingCost("game-app-key", "1.0", "GooglePlay", yid, 12,
                Arrays.asList(new Yodo1OpsImpubicProtectHelper.NotifyOrder("order-1", 30), new Yodo1OpsImpubicProtectHelper.NotifyOrder("order-2", 20)), callback);
        waitFor(() -> got[0] != null);
        JSONObject spent = new JSONObject(got[0].substring("Success ".length())).getJSONObject("data");
        // Orders of 30 and 20 add up to 50, and 50 spent plus 150 left makes a monthly total of
        // 200 at 12.
        assertEquals(50, spent.getInt("spent"));
        assertEquals(150, spent.getInt("remaining_cost"));

        JSONObject money = data(call(HELPER + "queryPlayerRemainingMoney [" + GAME_VERSION + yid + "\",12,60,\"coins_500\",0]"));
        assertEquals(150, money.getInt("remaining_cost"));
        assertFalse("more than one payment may be at 12", money.getBoolean("allowed"));
    }

    @Test
    public void serversErrorCodeFailsTheCall() throws Exception {
        // No account was made for this player id, and the server's 1001 comes back as the call's
        // error code.
        String[] result = call(HELPER + "queryPlayerRealnameState [\"game-app-key\",\"" + unique("Y") + "\"]");
        assertEquals("Failed", result[0]);
        assertEquals(1001, errorCode(result));
    }
}
