package com.supersonic.mediationsdk.model;

/**
 * Stand-in for Supersonic's placement: where in the game a rewarded video shows, and its reward.
 */
public class Placement {
    private final String name;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String name, String rewardName, int rewardAmount) {
        this.name = name;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getPlacementName() {
        return name;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    @Override
    public String toString() {
        return name + ": " + rewardAmount + " " + rewardName;
    }
}
