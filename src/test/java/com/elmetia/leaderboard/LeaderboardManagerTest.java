/*
 * Plays leaderboard calls through a host whose printed output CommunityTest captures, then checks
 * the lines the listeners print. One test reports two scores for the same player to one board and
 * reads that board back through three getters. The other checks that an empty leaderboard id comes
 * back to the listener as an error with code 1, and that a report with a null listener prints no
 * error.
 */
package com.elmetia.leaderboard;

import static org.junit.Assert.assertTrue;

import com.elmetia.CommunityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Host;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardManagerTest extends CommunityTest {
    @Test
    public void aReportedScoreRanksOnTheBoardsAndTheListenersHearIt() {
        Host host = host();
        host.line("com.drateno.android.sdk.open.Yodo1Game.initSDK [\"game-a\",\"US\"]");
        host.line("com.elmetia.leaderboard.LeaderboardManager.reportScore [\"board-t\", 300, \"x\"]");
        host.line("com.elmetia.leaderboard.LeaderboardManager.reportScore [\"board-t\", 200, \"y\"]");
        // The results are checked only as printed text, so the wait lines keep the reads from
        // starting before the reports have finished and keep printed from being read before the
        // reads have answered.
        host.line("wait 600");
        host.line("com.elmetia.leaderboard.LeaderboardManager.getLeaderboard [\"board-t\", 1]");
        host.line("com.elmetia.leaderboard.LeaderboardManager.getFriendsLeaderboard [\"board-t\"]");
        host.line("com.elmetia.leaderboard.LeaderboardManager.getGameLeaderboard [\"board-t\", 1]");
        host.line("wait 600");
        String out = printed.toString();
        assertTrue(out, out.contains("onReportScoreResult[true, board-t, 300, x, null]"));
        assertTrue(out, out.contains("onReportScoreResult[true, board-t, 200, y, null]"));
        assertTrue(out, out.contains("toast submit_score"));
        // the best score stands, first among all players, friends and this game's players
        for (String listener : new String[]{"onGetLeaderboardResult", "onGetFriendsLeaderboardResult", "onGetGameLeaderboardResult"}) {
            // (?s) lets .* run across the many printed lines, and [^]]* allows any fields before
            // score as long as no closing bracket comes in between. Total 1 with score 300 at rank
            // 1 means the later 200 did not add a second entry.
            assertTrue(out, out.matches("(?s).*" + listener + "\\[true, board-t, Paginator\\{page=1, total=1, scores=\\[\\{[^]]*\"score\":300,\"score_extra\":\"x\",\"rank\":1}]}, null].*"));
        }
    }

    @Test
    public void aRefusedRequestReachesTheListenerAsAnErrorAndAReportNeedsNoListener() {
        Host host = host();
        host.line("com.elmetia.leaderboard.LeaderboardManager.getGameLeaderboard [\"\"]");
        // Called directly rather than through the host, with a null listener; the no error: check
        // below shows that a refused report without a listener is passed over quietly.
        LeaderboardManager.reportScore("", 1, null, null);
        host.line("wait 600");
        String out = printed.toString();
        assertTrue(out, out.contains("onGetGameLeaderboardResult[false, , null, KTError{code=1, message=no leaderboard_id}]"));
        assertTrue(out, !out.contains("error:"));
    }
}
