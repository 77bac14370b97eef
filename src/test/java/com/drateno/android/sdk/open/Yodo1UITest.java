/*
 * Tests Yodo1UI's exit prompt and the lack of a more-games screen. forget is called before each
 * new round so that last finds only that round's lines, which the null checks rely on.
 */
package com.drateno.android.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drateno.android.sdk.PurchaseTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Yodo1UITest extends PurchaseTestBase {
    private static final String UI = "com.drateno.android.sdk.open.Yodo1UI.";
    private static final String RESULT = "listener ChannelSDKCallback.onResult[";

    /** The channel (GooglePlay) has no UI adapter: the SDK's exit dialog asks. */
    @Test
    public void exitAsksAndEachAnswerGivesItsResult() {
        host.line(UI + "exit []");
        // The dialog has an empty title and this message.
        assertEquals(" | Leave the game?", last("dialog "));
        host.line("click OK");
        // OK gives result 1; No and the back key both give 2.
        assertEquals("1, 0, ]", last(RESULT));

        forget();
        host.line(UI + "exit []");
        host.line("click No");
        assertEquals("2, 0, ]", last(RESULT));

        forget();
        host.line(UI + "exit []");
        host.line("back");
        assertEquals("2, 0, ]", last(RESULT));
    }

    @Test
    public void theSdkHasNoMoreGamesScreen() {
        host.line(UI + "hasMoreGame []");
        assertEquals("false", last("return "));
        forget();
        host.line(UI + "moreGame []");
        // moreGame opens neither an activity nor a dialog.
        assertNull(last("activity "));
        assertNull(last("dialog "));
    }
}
