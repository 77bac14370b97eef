/*
 * Checks the permission helper from the host script. When a permission is still missing, the
 * helper returns false at once, shows its explanation dialog, and after OK asks Android only for
 * the listed permissions that the manifest declares. When the permission is already granted, it
 * returns true and shows no dialog.
 */
package com.drateno.android.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.Played;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class YPermissionUtilsTest {
    /**
     * The script line passes one argument, a JSON array of two permission names.
     */
    private static final String REQUEST = "com.drateno.android.sdk.utils.YPermissionUtils.requestedPermissions "
            + "[[\"android.permission.WRITE_EXTERNAL_STORAGE\",\"android.permission.CAMERA\"]]";

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Test
    public void theExplanationComesFirstThenTheRequestForWhatTheManifestDeclares() {
        // "click OK" dismisses the explanation dialog, which lets the actual permission request go
        // out.
        Played played = new Played(REQUEST, "click OK");
        // the SDK's background log may come between the host's lines
        int answer = played.output.indexOf("return false\n");
        // The false return must be printed, and the dialog text must come after it.
        assertTrue(played.output, answer >= 0 && played.output.indexOf("dialog  | The game needs these permissions") > answer);
        assertEquals(YPermissionUtils.RESULT_CODE_PERMISSON, shadowOf(played.host.activity()).getLastRequestedPermission().requestCode);
        // Of the two names, only WRITE_EXTERNAL_STORAGE reaches the request, the one the test name
        // says the manifest declares.
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                shadowOf(played.host.activity()).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedPermissionsNeedNoDialog() {
        // Granting first through the application's shadow lets the helper answer true without a
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Played played = new Played(REQUEST);
        assertTrue(played.output, played.output.contains("return true\n"));
        assertFalse(played.output, played.output.contains("dialog"));
    }
}
