package com.supersonic.mediationsdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Supersonic's rewarded video configuration: the app's placements from its server,
 * the first one the default. The app has one, which the mediation fills at init.
 */
public class RewardedVideoConfigurations {
    private static final RewardedVideoConfigurations current = new RewardedVideoConfigurations();
    private final List<Placement> placements = new ArrayList<>();

    public static RewardedVideoConfigurations current() {
        return current;
    }

    public synchronized void setPlacements(JSONArray array) {
        placements.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject placement = array.optJSONObject(i);
            placements.add(new Placement(placement.optString("name"), placement.optString("rewardName"), placement.optInt("rewardAmount")));
        }
    }

    public synchronized Placement getRewardedVideoPlacement(String name) {
        for (Placement placement : placements) {
            if (placement.getPlacementName().equals(name)) {
                return placement;
            }
        }
        return placements.isEmpty() ? null : placements.get(0);
    }
}
