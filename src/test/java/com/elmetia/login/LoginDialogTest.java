/*
 * Opens the login dialog through a host script line, sends back, and checks that the dialog
 * closes, LoginController.currentDialog is cleared and the kt.login.dismiss event is heard exactly
 * once.
 */
package com.elmetia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvotec.event.EventCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import example.Host;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    @Test
    public void theLoginDialogOpensAndBackClosesIt() {
        List<String> heard = new ArrayList<>();
        // The observer is registered before the dialog opens so the dismiss cannot be missed; the
        // size check of 1 also rules out a second dismiss.
        EventCenter.addObserver((observable, data) -> heard.add("kt.login.dismiss"), "kt.login.dismiss");
        Host host = new Host();
        host.line("com.elmetia.login.LoginController.showLogin []");
        LoginDialog dialog = LoginController.currentDialog;
        assertTrue(dialog.isShowing());
        host.line("back");
        assertFalse(dialog.isShowing());
        assertNull(LoginController.currentDialog);
        assertEquals(1, heard.size());
    }
}
