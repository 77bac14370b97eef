/*
 * Checks activation-code verification through a script line: a known code answers Success with its
 * reward, and an unknown one answers Failed with the server's error code.
 */
package com.drateno.android.ops.activationcode;

import static org.junit.Assert.assertEquals;

import com.drateno.android.ops.OpsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Yodo1VerifyHelperTest extends OpsTestBase {
    /**
     * Opens the code argument, so a test appends the code plus a closing quote and bracket;
     * WELCOME2024 gives ["GooglePlay","WELCOME2024"].
     */
    private static final String VERIFY = "com.drateno.android.ops.activationcode.Yodo1VerifyHelper.VerifyActivationcode [\"GooglePlay\",\"";

    @Test
    public void knownCodeSucceedsWithItsGiftAndAnUnknownOneFails() throws Exception {
        String[] result = call(VERIFY + "WELCOME2024\"]");
        assertEquals("Success", result[0]);
        assertEquals(100, data(result).getJSONObject("reward").getInt("coins"));

        result = call(VERIFY + "NO-SUCH-CODE\"]");
        assertEquals("Failed", result[0]);
        assertEquals(1101, errorCode(result));
    }
}
