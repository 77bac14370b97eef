/*
 * Uploads through QiniuHttpClient to the local server's /upload/ paths and checks what
 * CommunityEndpoints.uploads holds under each key. The first test runs through the host's script
 * and reads the printed result; the other three call post or postMul directly with a Handler,
 * which records the outcome into result and releases done, so the test waits up to 5 seconds. A
 * missing token and an unreadable file both end in failure with the server's error JSON and leave
 * nothing stored under their key.
 */
package com.elmetia.qiniu.android.elmetia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmetia.CommunityTest;
import com.elmetia.qiniu.android.http.PostArgs;
import com.elmetia.qiniu.android.http.ResponseHandler;
import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestAdapter;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import example.Host;
import stubs.server.CommunityEndpoints;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class QiniuHttpClientTest extends CommunityTest {
    private static final String UPLOAD = "http://127.0.0.1:" + LocalServer.PORT + "/upload/";
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Slot 0 holds the success flag, 1 the success model and 2 the failure model; each model is
     * read as an Object array whose first entry is the JSON answer.
     */
    private final Object[] result = new Object[3];

    /** Hears the upload complete: success, then {answer, response} either way. */
    private class Handler extends KTNetRequestAdapter implements ResponseHandler {
        @Override
        public void onNetRequestComplete(KTNetRequest request, boolean success, Object successModel, Object failureModel) {
            // All three slots are written before countDown, and the latch guarantees that the test
            // thread released by await sees those writes.
            result[0] = success;
            result[1] = successModel;
            result[2] = failureModel;
            done.countDown();
        }
    }

    @Test
    public void aFormUploadSendsTheFilesBytesAndTheServerHoldsThem() throws Exception {
        Host host = host();
        host.line("com.elmetia.qiniu.android.elmetia.QiniuHttpClient.new []");
        // The params give the file path and the form fields; key pom-t is the name the server
        // stores the bytes under, compared below with pom.xml read from the working directory.
        host.line("it.postMul [\"" + UPLOAD + "form\", null, {\"file\":\"pom.xml\",\"params\":{\"token\":\"t\",\"key\":\"pom-t\"}}, \"multipart/form-data\"]");
        host.line("wait 500");
        assertTrue(printed.toString(), printed.toString().contains("/upload/form, true, [{\"key\":\"pom-t\""));
        assertArrayEquals(Files.readAllBytes(Paths.get("pom.xml")), CommunityEndpoints.uploads.get("pom-t"));
    }

    @Test
    public void aBlockUploadSendsTheEntitysBytesWithItsHeaders() throws Exception {
        byte[] block = "block of a video".getBytes(StandardCharsets.UTF_8);
        // post sends a raw entity with its own headers instead of a form; the final lambda
        // returning false is passed the same way in every direct call.
        new QiniuHttpClient().post(RuntimeEnvironment.getApplication(), UPLOAD + "block", new Header[]{new BasicHeader("Authorization", "UpToken t")},
                new ByteArrayEntity(block), "application/octet-stream", new Handler(), () -> false);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(true, result[0]);
        // The server answers with the key it chose, so the stored bytes are looked up under that
        // key rather than under a fixed one.
        JSONObject answer = (JSONObject) ((Object[]) result[1])[0];
        assertArrayEquals(block, CommunityEndpoints.uploads.get(answer.getString("key")));
    }

    @Test
    public void anUploadWithoutTokenFailsWithTheServersError() throws Exception {
        PostArgs args = new PostArgs();
        args.file = new java.io.File("pom.xml");
        args.params = new HashMap<>();
        args.params.put("key", "refused");
        // The params carry only key and no token, so the call fails and the server's error text
        // arrives in the failure model.
        new QiniuHttpClient().postMul(RuntimeEnvironment.getApplication(), UPLOAD + "form", null, args, "multipart/form-data", new Handler(), () -> false);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(false, result[0]);
        assertEquals("token not specified", ((JSONObject) ((Object[]) result[2])[0]).getString("error"));
        assertFalse(CommunityEndpoints.uploads.containsKey("refused"));
    }

    @Test
    public void aFileThatCantBeReadFailsTheUploadInsteadOfSendingItEmpty() throws Exception {
        PostArgs args = new PostArgs();
        // ghost.bin does not exist, so the call must fail; an empty upload accepted under
        // ghost.bin would break the last assertion.
        args.file = new java.io.File("ghost.bin");
        args.params = new HashMap<>();
        args.params.put("token", "t");
        args.params.put("key", "ghost.bin");
        new QiniuHttpClient().postMul(RuntimeEnvironment.getApplication(), UPLOAD + "form", null, args, "multipart/form-data", new Handler(), () -> false);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(false, result[0]);
        assertEquals("file not specified", ((JSONObject) ((Object[]) result[2])[0]).getString("error"));
        assertFalse(CommunityEndpoints.uploads.containsKey("ghost.bin"));
    }
}
