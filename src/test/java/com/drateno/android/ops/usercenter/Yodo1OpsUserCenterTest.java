/*
 * Exercises the user center through script lines against the local ops server and reads
 * OpsEndpoints.users to see what the server stored. Small helpers wrap registration, name login,
 * device login and texting a verification code. Each test builds unique names, phones and devices
 * so that tests do not collide on the shared server. The flows covered are login, locally rejected
 * input, channel and device accounts, guest conversion, replacing or transferring a device's
 * account, phone codes, real-name checks, update and region queries, and request signing.
 */
package com.drateno.android.ops.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.drateno.android.ops.OpsTestBase;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubs.server.OpsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class Yodo1OpsUserCenterTest extends OpsTestBase {
    private static final String UC = "com.drateno.android.ops.usercenter.Yodo1OpsUserCenter.";

    /**
     * Asserts success, using the response text as the failure message, then returns the new
     * account's uid.
     */
    private String register(String name, String password) throws Exception {
        String[] result = call(UC + "userCenterGameUserRegister [\"" + name + "\",\"" + password + "\"," + GAME + "]");
        assertEquals(result[1], "Success", result[0]);
        return data(result).getString("uid");
    }

    private String[] login(String name, String password) {
        return call(UC + "userCenterGameUserLogin [\"" + name + "\",\"" + password + "\"," + GAME + "]");
    }

    private String deviceLogin(String device) throws Exception {
        return data(call(UC + "userCenterDeviceLogin [\"" + device + "\"," + GAME + "]")).getString("uid");
    }

    /**
     * Asks the server to text a code of the given type (register, bind or reset in these tests)
     * before a call that needs it.
     */
    private String[] texted(String phone, String type) {
        return call(UC + "userCenterGetVerificationCode [\"" + phone + "\"," + GAME + ",\"" + type + "\",\"86\"]");
    }

    @Test
    public void registerThenLogInMakesTheCurrentUser() throws Exception {
        String name = unique("ann_");
        String uid = register(name, "secret1");
        // The password the server stores equals MD5Encode of the plain text.
        assertEquals("the password goes as its MD5", MD5EncodeUtil.MD5Encode("secret1"), OpsEndpoints.users.get(uid).getString("password"));
        register(unique("bob_"), "secret2");
        // After a second registration the current user is no longer the first account; logging in
        // makes that account current again.
        assertNotEquals(uid, Yodo1OpsUserCenter.getInstance().getUserData().getUid());

        assertEquals("Success", login(name, "secret1")[0]);
        Yodo1OpsUser user = Yodo1OpsUserCenter.getInstance().getUserData();
        assertEquals(uid, user.getUid());
        // The player id is the uid with a Y in front.
        assertEquals("Y" + uid, user.getYid());
    }

    @Test
    public void wrongPasswordFailsWithTheServersErrorAndKeepsTheUser() throws Exception {
        String name = unique("ann_");
        String uid = register(name, "secret1");
        String[] result = login(name, "secret2");
        assertEquals("Failed", result[0]);
        assertEquals(1002, errorCode(result));
        // A failed login leaves the current user as it was.
        assertEquals(uid, Yodo1OpsUserCenter.getInstance().getUserData().getUid());
        assertEquals("no such user", 1001, errorCode(login(unique("nobody_"), "secret1")));
    }

    @Test
    public void badNameOrPasswordFailsBeforeAnyRequest() throws Exception {
        int accounts = OpsEndpoints.users.size();
        // The name ann is turned down with -1022 and the password short with -1024; the unchanged
        // users count shows that neither call reached the server.
        String[] result = call(UC + "userCenterGameUserRegister [\"ann\",\"secret1\"," + GAME + "]");
        assertEquals("Failed", result[0]);
        assertEquals(-1022, errorCode(result));
        result = call(UC + "userCenterGameUserRegisterForPhonenumber [\"" + unique("138") + "\",\"short\",\"123456\"," + GAME + "]");
        assertEquals(-1024, errorCode(result));
        assertEquals(accounts, OpsEndpoints.users.size());
    }

    @Test
    public void channelAndDeviceLoginsKeepTheirAccounts() throws Exception {
        String account = unique("fb-");
        // Arguments are account, token, an empty value, 1, 1.0, app key, region and channel; the
        // second identical login must map to the same uid.
        String channel = UC + "userCenterChannelLogin [\"" + account + "\",\"token\",\"\",\"1\",\"1.0\",\"game-app-key\",\"US\",\"Drateno\"]";
        String uid = data(call(channel)).getString("uid");
        assertEquals(uid, data(call(channel)).getString("uid"));

        String device = unique("device-");
        String[] result = call(UC + "userCenterDeviceLogin [\"" + device + "\"," + GAME + "]");
        // A device login creates a guest, and the same device later signs in to that guest, which
        // becomes the current user.
        assertEquals(1, data(result).getInt("is_guest"));
        assertEquals(data(result).getString("uid"), deviceLogin(device));
        assertEquals(data(result).getString("uid"), Yodo1OpsUserCenter.getInstance().getUserData().getUid());
    }

    @Test
    public void guestBecomesAnAccountByNameOrByPhone() throws Exception {
        String device = unique("device-");
        String guest = deviceLogin(device);
        String name = unique("bob_");
        String[] result = call(UC + "userCenterDeviceConvert [\"" + guest + "\",\"" + device + "\"," + GAME + ",\"" + name + "\",\"secret2\"]");
        // Conversion keeps the guest's uid, and the new name logs in to it.
        assertEquals(guest, data(result).getString("uid"));
        assertEquals(guest, data(login(name, "secret2")).getString("uid"));

        device = unique("device-");
        guest = deviceLogin(device);
        String phone = unique("138");
        texted(phone, "bind");
        // The code passed is the phone number from its sixth character on, which the test expects
        // the bind text to have delivered.
        result = call(UC + "userCenterGameUserConvertForPhonenumber [\"" + guest + "\",\"" + device + "\",\"" + phone + "\",\"secret3\",\"" + phone.substring(5) + "\"," + GAME + "]");
        assertEquals(result[1], "Success", result[0]);
        assertEquals(guest, data(login(phone, "secret3")).getString("uid"));
    }

    @Test
    public void accountReplacesAGuestOrTakesOverItsPlayer() throws Exception {
        String account = register(unique("ann_"), "secret1");
        String device = unique("device-");
        deviceLogin(device);
        JSONObject replaced = data(call(UC + "userCenterDeviceUidReplace [\"" + account + "\",\"" + device + "\"," + GAME + "]"));
        // Replace ties the device to the account: yid is the account's, and the device's next
        // login returns the account.
        assertEquals("Y" + account, replaced.getString("yid"));
        assertEquals("the device signs in to the account", account, deviceLogin(device));

        device = unique("device-");
        String guest = deviceLogin(device);
        JSONObject transferred = data(call(UC + "userCenterDeviceUidTransfer [\"" + account + "\",\"" + device + "\"," + GAME + "]"));
        assertEquals(account, transferred.getString("uid"));
        // Transfer keeps the account's uid but hands over the guest's player id, and the account
        // becomes current.
        assertEquals("the guest's player", "Y" + guest, transferred.getString("yid"));
        assertEquals(account, Yodo1OpsUserCenter.getInstance().getUserData().getUid());
    }

    @Test
    public void phoneRegisterAndPasswordResetTakeTheTextedCode() throws Exception {
        String phone = unique("138");
        String code = phone.substring(5);
        String register = UC + "userCenterGameUserRegisterForPhonenumber [\"" + phone + "\",\"secret1\",\"" + code + "\"," + GAME + "]";
        // Before any text the code is refused with 1004; once texted, it registers the phone and
        // returns a uid.
        assertEquals("no code texted yet", 1004, errorCode(call(register)));
        assertEquals("Success", texted(phone, "register")[0]);
        String[] result = call(register);
        assertEquals("Success", result[0]);
        String uid = data(result).getString("uid");

        String reset = UC + "userCenterUpdatePwd [\"" + phone + "\",\"secret2\",\"" + code + "\"," + GAME + "]";
        // The same code is refused after registration, so a reset needs its own text.
        assertEquals("the code was used", 1004, errorCode(call(reset)));
        texted(phone, "reset");
        assertEquals("Success", call(reset)[0]);
        assertEquals(uid, data(login(phone, "secret2")).getString("uid"));
        assertEquals("Failed", login(phone, "secret1")[0]);
    }

    @Test
    public void realNameSignInGivesTheServerTheIdAndAge() throws Exception {
        String yid = "Y" + register(unique("ann_"), "secret1");
        // The birth date twenty years back, in yyyyMMdd form, sits between a six-digit prefix and
        // four trailing digits to make an 18-character id number.
        String born = LocalDate.now().minusYears(20).format(DateTimeFormatter.BASIC_ISO_DATE);
        JSONObject answer = data(call(UC + "userCenterVerifiedUserInfo [\"" + yid + "\",\"1\",\"110101" + born + "1234\",\"Ann\"]"));
        assertEquals(20, answer.getInt("age"));
        assertEquals(1, answer.getInt("realname_state"));
        // A call with an extra argument before the id number also succeeds, while a five-character
        // id fails with 1006.
        assertEquals("Success", call(UC + "userCenterVerifiedUserInfo [\"" + yid + "\",\"1\",\"2\",\"110101" + born + "1234\",\"Ann\"]")[0]);
        assertEquals(1006, errorCode(call(UC + "userCenterVerifiedUserInfo [\"" + yid + "\",\"1\",\"12345\",\"Ann\"]")));
    }

    @Test
    public void updateCheckRegionListAndSensorsBindAnswer() throws Exception {
        // With the SDK started under game-app-key, the update answer echoes that key and the
        // GooglePlay channel.
        host.line("com.drateno.android.sdk.local.Yodo1GameLocal.initSDK [\"game-app-key\",\"US\"]");
        JSONObject update = data(call(UC + "userCenterGetGameUpdate []"));
        assertEquals("game-app-key", update.getString("game_appkey"));
        assertEquals("GooglePlay", update.getString("channel_code"));

        String[] regions = call(UC + "getRegionList [\"GooglePlay\",\"game-app-key\",\"cn\"]");
        // Compared as JSON text, region cn lists only CN, and the unknown mars fails with 1007.
        assertEquals(new JSONArray().put("CN").toString(), new JSONObject(regions[1]).getJSONArray("data").toString());
        assertEquals(1007, errorCode(call(UC + "getRegionList [\"GooglePlay\",\"game-app-key\",\"mars\"]")));

        String uid = register(unique("ann_"), "secret1");
        assertEquals("Success", call(UC + "sendSensorID [\"" + uid + "\",\"distinct-1\"]")[0]);
        // sendSensorID stores the distinct id on the user's server record.
        assertEquals("distinct-1", OpsEndpoints.users.get(uid).getString("distinctId"));
    }

    /** The helper's own channel and device logins: the server checks the MD5 signature each request carries. */
    @Test
    public void serverTakesOnlyRequestsWithTheirSignature() throws Exception {
        DeviceLoginRequest device = new DeviceLoginRequest();
        device.setChannelCode("GooglePlay");
        device.setGameAppkey("game-app-key");
        device.setRegionCode("US");
        device.setDeviceId(unique("device-"));
        Yodo1SDKResponse[] got = new Yodo1SDKResponse[1];
        // A request that the SDK builds and signs itself is accepted with error code 0.
        Yodo1UserCenterHelper.getInstance().deviceLogin(device, response -> got[0] = response);
        waitFor(() -> got[0] != null);
        assertTrue(got[0].isSuccess());
        assertEquals(0, got[0].getErrorCode());

        // The override makes the signature cover another-account while arg1 names a new account,
        // so the server's check fails with code 11 and sign error.
        UserCenterLoginRequest forged = new UserCenterLoginRequest() {
            @Override
            protected String getToSignString() {
                return "vendor.example" + channelCode + gameAppkey + regionCode + "another-account";
            }
        };
        forged.setChannelCode("Drateno");
        forged.setGameAppkey("game-app-key");
        forged.setRegionCode("US");
        forged.setArg1(unique("fb-"));
        // Cleared so that waitFor waits for this call's answer and not the previous one.
        got[0] = null;
        Yodo1UserCenterHelper.getInstance().channelLogin(forged, response -> got[0] = response);
        waitFor(() -> got[0] != null);
        assertFalse(got[0].isSuccess());
        assertEquals(11, got[0].getErrorCode());
        assertEquals("sign error", got[0].getMessage());
    }
}
