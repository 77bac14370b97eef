package com.elmetia.tracking;

import com.drateno.sdk.kit.YLog;
import com.elmetia.session.SsoAccount;

/**
 * Counts what the player does in the community, for the SDK's log.
 */
public class Tracker {
    private static int scoresReported;

    public static synchronized void onScoreReported(SsoAccount session) {
        scoresReported++;
        YLog.i("Tracker", "score reported by " + session.userId + ", " + scoresReported + " this session");
    }
}
