/*
 * Reads one page of the more-games list: the base keeps the raw object, then each entry of its
 * "games" array becomes an AppInfo appended to games.
 */
package com.elmetia.session;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of the more-games list.
 */
public class MoreGamesResult extends BaseModel {
    private final ArrayList<JsonModel> games = new ArrayList<>();

    @Override
    public void fromJSON(JSONObject data, String prefix) {
        super.fromJSON(data, prefix);
        // A null object or a missing array leaves the list empty; a null entry still adds an
        // AppInfo with no fields set.
        JSONArray items = data == null ? null : data.optJSONArray("games");
        for (int i = 0; items != null && i < items.length(); i++) {
            AppInfo game = new AppInfo();
            game.fromJSON(items.optJSONObject(i), prefix);
            games.add(game);
        }
    }

    public ArrayList<JsonModel> getGames() {
        return games;
    }
}
