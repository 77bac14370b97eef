package com.elmetia.model.leaderboard;

import com.elmetia.session.BaseModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of a leaderboard as the server ranks it.
 */
public class LeaderboardResult extends BaseModel {
    private final Paginator paginator = new Paginator();

    /**
     * The page asked for, how many players the board ranks, and this page's scores, each with its
     * rank, user_id, score and score_extra.
     */
    public static class Paginator {
        public int page;
        public int total;
        public JSONArray scores = new JSONArray();

        @Override
        public String toString() {
            return "Paginator{page=" + page + ", total=" + total + ", scores=" + scores + "}";
        }
    }

    @Override
    public void fromJSON(JSONObject data, String prefix) {
        super.fromJSON(data, prefix);
        if (data != null) {
            paginator.page = data.optInt("page");
            paginator.total = data.optInt("total");
            JSONArray scores = data.optJSONArray("scores");
            if (scores != null) {
                paginator.scores = scores;
            }
        }
    }

    public Paginator getPaginator() {
        return paginator;
    }
}
