/*
 * Calls TalkingDataNetworkBridge's static wrappers on a plain HttpURLConnection to the local
 * server's /config/online in the order response code, input stream, disconnect. It checks that
 * NetworkBridge.a holds the returned stream under the connection between the stream call and
 * disconnect, and that the connection is no longer a key there after disconnect.
 */
package com.safedk.android.internal.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class TalkingDataNetworkBridgeTest {

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    /** TalkingData's connection, as SafeDK's rewrite makes it go through the bridge. */
    @Test
    public void responseReachesTheCallerWholeAndTheWatchedStreamIsLetGoAtDisconnect() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + LocalServer.PORT + "/config/online").openConnection();
        assertEquals(200, TalkingDataNetworkBridge.httpUrlConnectionGetResponseCode(connection));
        InputStream in = TalkingDataNetworkBridge.urlConnectionGetInputStream(connection);
        assertSame(in, NetworkBridge.a.get(connection));
        // readAllBytes drains the stream to its end, and the body must parse as JSON with
        // error_code 0, so the caller received the response in full.
        JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(0, answer.getInt("error_code"));

        TalkingDataNetworkBridge.httpUrlConnectionDisconnect(connection);
        assertFalse(NetworkBridge.a.containsKey(connection));
    }
}
