/*
 * Checks local push scheduling through the host's Played runner: a notification is pushed, the app
 * goes to the background, and the test waits for the notification lines. One test shows that a
 * cancelled push posts nothing; the other shows that a second push under the same id replaces the
 * first one's text. The scheduler's static instance is cleared before every test, so each test
 * starts the way a new game does.
 */
package com.drateno.android.sdk.unity.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import example.Played;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class Yodo1LocalPushNotificationTest {
    private static final String PUSH = "com.drateno.android.sdk.unity.notification.Yodo1LocalPushNotification.";

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    /** A new start of the game: the scheduler is made again with its activity. */
    @Before
    public void newStart() throws Exception {
        // Sets the private static field to null through reflection; the next call creates the
        // scheduler again with the current activity.
        Field instance = Yodo1LocalPushNotification.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aPushPostsItsNotificationAndACancelledOneDoesNot() {
        // Played runs the lines in order and keeps what the host printed; "home" sends the app to
        // the background before the wait.
        String output = new Played(
                PUSH + "pushNotification [\"daily\",7,1,\"Your reward\",\"Come back\"]",
                PUSH + "pushNotification [\"energy\",8,1,\"Energy full\",\"Play now\"]",
                PUSH + "cancelNotification [\"energy\",\"8\"]",
                "home",
                "wait 1300").output;
        // A posted notification prints its title and text separated by " | "; the trailing newline
        // makes the match exact.
        assertTrue(output, output.contains("notification Your reward | Come back\n"));
        assertFalse(output, output.contains("notification Energy full"));
    }

    @Test
    public void aPushScheduledAgainUnderItsIdShowsItsNewText() {
        String output = new Played(
                PUSH + "pushNotification [\"daily\",7,1,\"Your reward\",\"Come back\"]",
                PUSH + "pushNotification [\"daily\",7,1,\"Double reward\",\"Today only\"]",
                "home",
                "wait 1300").output;
        // Both pushes use the name daily and id 7, so only the second one's text is posted.
        assertTrue(output, output.contains("notification Double reward | Today only\n"));
        assertFalse(output, output.contains("notification Your reward"));
    }
}
