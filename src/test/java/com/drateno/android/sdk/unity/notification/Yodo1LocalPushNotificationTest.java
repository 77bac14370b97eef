package com.drateno.android.sdk.unity.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import example.Host;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class Yodo1LocalPushNotificationTest {

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Test
    public void aPushPostsItsNotificationAndACancelledOneDoesNot() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        Host.out = new PrintStream(buffer, true);
        try {
            new Host().script(Arrays.asList(
                    "com.drateno.android.sdk.unity.notification.Yodo1LocalPushNotification.pushNotification [\"daily\",7,1,\"Your reward\",\"Come back\"]",
                    "com.drateno.android.sdk.unity.notification.Yodo1LocalPushNotification.pushNotification [\"energy\",8,1,\"Energy full\",\"Play now\"]",
                    "com.drateno.android.sdk.unity.notification.Yodo1LocalPushNotification.cancelNotification [\"energy\",\"8\"]",
                    "home",
                    "wait 1300"));
        } finally {
            Host.out = System.out;
        }
        String output = buffer.toString();
        assertTrue(output, output.contains("notification Your reward | Come back\n"));
        assertEquals(output, -1, output.indexOf("notification Energy full"));
    }
}
