/*
 * Tags a device, then an account, then submits data through TaggingApi against the local server,
 * checking both the printed listener lines and CommunityEndpoints' maps. Each step feeds the next:
 * the device id stored for device-key-t goes into initAccount, and the account id stored for that
 * device and player goes into submitData. The second test clears baseUrl and expects return code 3
 * with nothing sent.
 */
package com.elmetia.tagging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestAdapter;

import org.json.JSONObject;
import com.elmetia.CommunityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Host;
import stubs.server.CommunityEndpoints;

@RunWith(RobolectricTestRunner.class)
public class TaggingApiTest extends CommunityTest {
    @Test
    public void deviceAndAccountAreTaggedWithSignedRequests() {
        Host host = host();
        host.line("com.drateno.android.sdk.open.Yodo1Game.initSDK [\"game-a\",\"US\"]");
        host.line("com.elmetia.tagging.TaggingApi.initDevice [\"game-a\", \"device-key-t\", \"phone\", \"GooglePlay\", \"1.0\"]");
        host.line("wait 300");
        String device = CommunityEndpoints.devices.get("device-key-t");
        host.line("com.elmetia.tagging.TaggingApi.initAccount [\"" + device + "\", 1, \"player-t\", \"1.0\"]");
        host.line("wait 300");
        // The key joins the device id, the 1 and the player name that were passed to initAccount,
        // separated by slashes.
        String account = CommunityEndpoints.accounts.get(device + "/1/player-t");
        host.line("com.elmetia.tagging.TaggingApi.submitData [\"" + device + "\", \"" + account + "\", \"1.0\", [{\"level\":7}]]");
        host.line("wait 300");
        String out = printed.toString();
        assertTrue(out, out.contains("/tagging/1/device/init, true, {\"code\":\"0\",\"device_id\":\"" + device + "\"}, null]"));
        assertTrue(out, out.contains("/tagging/1/account/init, true, {\"code\":\"0\",\"account_id\":\"" + account + "\"}, null]"));
        assertTrue(out, out.contains("/tagging/1/account/submit, true, {\"code\":\"0\",\"count\":1}, null]"));
        assertEquals("[{\"level\":7}]", CommunityEndpoints.tagged.get(account).toString());
    }

    @Test
    public void withoutABaseUrlNothingIsSentAndTheListenerHearsCode3() {
        // baseUrl is static, so clearing it holds for the rest of the run. With no URL no request
        // is built: the listener gets a null request and a failure model whose code matches the
        // returned 3.
        TaggingApi.baseUrl = null;
        final Object[] heard = new Object[2];
        int result = TaggingApi.initDevice("game-a", "device-key-u", "phone", "GooglePlay", "1.0", new KTNetRequestAdapter() {
            @Override
            public void onNetRequestComplete(KTNetRequest request, boolean success, Object successModel, Object failureModel) {
                heard[0] = request;
                heard[1] = failureModel;
            }
        });
        assertEquals(3, result);
        assertNull(heard[0]);
        assertEquals(3, ((JSONObject) heard[1]).optInt("code"));
        assertNull(CommunityEndpoints.devices.get("device-key-u"));
    }
}
