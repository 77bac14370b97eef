/*
 * Builds leaderboard requests for the community server, dispatches them, and turns each completion
 * into a call on the matching KTLeaderboard listener. Every request starts in request(), which
 * adds the board id, the current session's user id and the app key. The three page reads then add
 * a scope and a page through scores(), while reportScore posts a score with its extra text. send()
 * attaches the adapter and hands the request to a new default dispatcher, so no method returns a
 * result and callers learn the outcome only through their listener.
 */
package com.elmetia.leaderboard;

import com.drateno.android.sdk.Yodo1Builder;
import com.elmetia.core.SessionHolder;
import com.elmetia.core.api.KTApi;
import com.elmetia.model.leaderboard.LeaderboardResult;
import com.elmetia.open.KTError;
import com.elmetia.open.KTLeaderboard;
import com.elmetia.tools.ToastLogger;
import com.elmetia.tracking.Tracker;
import com.lanvotec.net.KTNetDefaultDispatcher;
import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestAdapter;

/**
 * The leaderboard requests of the community server. A board ranks each player's best score; it
 * is read a page at a time (the first page, or the page asked for) among all players, among the
 * player's friends, or among the players of this game, and the player reports scores to it. The
 * results reach the KTLeaderboard listeners on the main thread.
 */
public class LeaderboardManager {
    /**
     * Pages are numbered from 1; each overload without a page argument asks for this page.
     */
    private static final int FIRST_PAGE = 1;

    /**
     * Shorthand for the first page of the all-players ("global") ranking; the friends and game
     * overloads below do the same for their scopes.
     */
    public static void getLeaderboard(String leaderboardId, KTLeaderboard.OnGetLeaderboardListener listener) {
        getLeaderboard(leaderboardId, FIRST_PAGE, listener);
    }

    public static void getFriendsLeaderboard(String leaderboardId, KTLeaderboard.OnGetFriendsLeaderboardListener listener) {
        getFriendsLeaderboard(leaderboardId, FIRST_PAGE, listener);
    }

    public static void getGameLeaderboard(String leaderboardId, KTLeaderboard.OnGetGameLeaderboardListener listener) {
        getGameLeaderboard(leaderboardId, FIRST_PAGE, listener);
    }

    public static void getLeaderboard(final String leaderboardId, int page, final KTLeaderboard.OnGetLeaderboardListener listener) {
        // On success successObj is cast to LeaderboardResult, the result class request() registers
        // with KTApi, and its paginator is passed on; on failure failureObj is cast to KTError. A
        // null listener still sends the request and drops its result.
        send(scores(leaderboardId, "global", page), new KTNetRequestAdapter() {
            @Override
            public void onNetRequestComplete(KTNetRequest request, boolean success, Object successObj, Object failureObj) {
                if (success) {
                    if (listener != null) {
                        listener.onGetLeaderboardResult(success, leaderboardId, ((LeaderboardResult) successObj).getPaginator(), null);
                    }
                } else if (listener != null) {
                    listener.onGetLeaderboardResult(success, leaderboardId, null, (KTError) failureObj);
                }
            }
        });
    }

    public static void getFriendsLeaderboard(final String leaderboardId, int page, final KTLeaderboard.OnGetFriendsLeaderboardListener listener) {
        // Same flow as getLeaderboard with scope "friends"; the early return keeps the failure
        // call from also running after a success.
        send(scores(leaderboardId, "friends", page), new KTNetRequestAdapter() {
            @Override
            public void onNetRequestComplete(KTNetRequest request, boolean success, Object successObj, Object failureObj) {
                if (success) {
                    if (listener != null) {
                        listener.onGetFriendsLeaderboardResult(success, leaderboardId, ((LeaderboardResult) successObj).getPaginator(), null);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onGetFriendsLeaderboardResult(success, leaderboardId, null, (KTError) failureObj);
                }
            }
        });
    }

    public static void getGameLeaderboard(final String leaderboardId, int page, final KTLeaderboard.OnGetGameLeaderboardListener listener) {
        send(scores(leaderboardId, "game", page), new KTNetRequestAdapter() {
            @Override
            public void onNetRequestComplete(KTNetRequest request, boolean success, Object successObj, Object failureObj) {
                if (success) {
                    if (listener != null) {
                        // The literal true and false stand in for success here; within each branch
                        // they equal it, so the listener sees the same values as in the other
                        // reads.
                        listener.onGetGameLeaderboardResult(true, leaderboardId, ((LeaderboardResult) successObj).getPaginator(), null);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onGetGameLeaderboardResult(false, leaderboardId, null, (KTError) failureObj);
                }
            }
        });
    }

    /**
     * On success the report is first recorded with Tracker for the current session and logged as
     * "submit_score", and only then passed to the listener, so these steps run even when the
     * listener is null.
     */
    public static void reportScore(final String leaderboardId, final long score, final String scoreExtra, final KTLeaderboard.OnReportScoreListener listener) {
        KTNetRequest report = request("/leaderboard/report", leaderboardId);
        report.setHttpMethod(KTNetRequest.HTTP_POST);
        report.addParameter("score", score);
        // A null extra is sent as an empty string, but both listener calls still receive the
        // caller's original scoreExtra, null included.
        report.addParameter("score_extra", scoreExtra == null ? "" : scoreExtra);
        send(report, new KTNetRequestAdapter() {
            @Override
            public void onNetRequestComplete(KTNetRequest request, boolean success, Object successObj, Object failureObj) {
                if (success) {
                    Tracker.onScoreReported(SessionHolder.get());
                    ToastLogger.log("submit_score");
                    if (listener != null) {
                        listener.onReportScoreResult(success, leaderboardId, score, scoreExtra, null);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onReportScoreResult(success, leaderboardId, score, scoreExtra, (KTError) failureObj);
                }
            }
        });
    }

    /** A page of the board ranked among all players ("global"), friends or this game's players. */
    private static KTNetRequest scores(String leaderboardId, String scope, int page) {
        // The scope value is "global", "friends" or "game", as the three read methods pass it.
        KTNetRequest request = request("/leaderboard/scores", leaderboardId);
        request.addParameter("scope", scope);
        request.addParameter("page", page);
        return request;
    }

    private static KTNetRequest request(String path, String leaderboardId) {
        // Reads and reports alike expect a LeaderboardResult as their success object; the third
        // argument is passed as null.
        KTNetRequest request = KTApi.request(path, LeaderboardResult.class, null);
        request.addParameter("leaderboard_id", leaderboardId);
        // The user id is read from the session when the request is built, not when it completes.
        request.addParameter("user_id", SessionHolder.get().userId);
        request.addParameter("game_id", Yodo1Builder.getInstance().getAppKey());
        return request;
    }

    private static void send(KTNetRequest request, KTNetRequestAdapter listener) {
        // The adapter is attached before dispatching, so it is in place for the whole request.
        request.addListener(listener);
        // Each request gets its own dispatcher; nothing is kept between calls.
        new KTNetDefaultDispatcher().dispatchRequest(request);
    }
}
