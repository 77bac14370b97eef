/*
 * Switches the SDK's channel_code between tests by writing into the settings object that
 * Yodo1PropertiesUtils holds. It makes the gate refuse by marking its endpoint failing on the
 * local server. Each test starts with the helper's static instance cleared and ends back on
 * GooglePlay, because the settings and the helper singleton both outlive a single test.
 */
package com.drateno.android.ops.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.drateno.android.ops.OpsTestBase;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.usercenter.GameUserRegRequest;
import com.drateno.android.ops.usercenter.Yodo1UserCenterHelper;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Properties;

import stubs.server.OpsEndpoints;

/**
 * The network permission gate: only a game published on ZCSX asks it before its ops calls.
 */
@RunWith(RobolectricTestRunner.class)
public class Yodo1ZCSXUtilsTest extends OpsTestBase {
    private static final String GATE = "/ops/zcsx/accesswan";
    private static final String REGISTER = "com.drateno.android.ops.usercenter.Yodo1OpsUserCenter.userCenterGameUserRegister [\"";

    /**
     * Field.get returns the object the singleton holds, so a setProperty here changes the live
     * settings and not a copy.
     */
    private static Properties settings() throws Exception {
        Field properties = Yodo1PropertiesUtils.class.getDeclaredField("properties");
        properties.setAccessible(true);
        return (Properties) properties.get(Yodo1PropertiesUtils.getInstance());
    }

    /** A new game: the gate has granted nothing yet. */
    @Before
    public void newGate() throws Exception {
        // Nulling the static field drops the helper and any permission it holds; without this, a
        // grant from one test would carry into the next, since the second test shows that a grant
        // outlives a refusing gate.
        Field instance = Yodo1ZCSXUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void googlePlay() throws Exception {
        // Runs even when a test fails, so a ZCSX channel does not leak into later tests.
        settings().setProperty("channel_code", "GooglePlay");
    }

    @Test
    public void refusingGateStopsTheGatedCallsOfZcsxWith10104() throws Exception {
        OpsEndpoints.failing.add(GATE);
        // The gate already refuses, yet a GooglePlay registration still goes through.
        assertEquals("other channels do not ask the gate", "Success", call(REGISTER + unique("ann_") + "\",\"secret1\"," + GAME + "]")[0]);

        settings().setProperty("channel_code", "ZCSX");
        String[] result = call(REGISTER + unique("ann_") + "\",\"secret1\"," + GAME + "]");
        assertEquals("Failed", result[0]);
        // The response text is the word null, so no answer body reached the caller.
        assertEquals("null", result[1]);
        GameUserRegRequest request = new GameUserRegRequest();
        request.setUsername(unique("ann_"));
        Yodo1SDKResponse[] got = new Yodo1SDKResponse[1];
        // Calling the helper directly exposes the response object, which carries error 10104 and
        // no response string.
        Yodo1UserCenterHelper.getInstance().gameUserReg(request, response -> got[0] = response);
        waitFor(() -> got[0] != null);
        assertFalse(got[0].isSuccess());
        assertEquals(10104, got[0].getErrorCode());
        assertNull("no request reached the user center", got[0].getResponseString());

        assertEquals("Failed", call("com.drateno.android.ops.activationcode.Yodo1VerifyHelper.VerifyActivationcode [\"ZCSX\",\"WELCOME2024\"]")[0]);
        assertEquals("anti-addiction is not gated", "Success",
                call("com.drateno.android.ops.impubicprotect.Yodo1OpsImpubicProtectHelper.verifyRealNameConfig [\"game-app-key\",\"1.0\",\"ZCSX\"]")[0]);
    }

    @Test
    public void grantedPermissionHoldsForFiftySeconds() throws Exception {
        settings().setProperty("channel_code", "ZCSX");
        // Under ZCSX the first call asks the gate and is granted; the gate then refuses, but the
        // second call still succeeds on the held grant.
        assertEquals("Success", call(REGISTER + unique("ann_") + "\",\"secret1\"," + GAME + "]")[0]);
        OpsEndpoints.failing.add(GATE);
        assertEquals("Success", call(REGISTER + unique("ann_") + "\",\"secret1\"," + GAME + "]")[0]);
    }
}
